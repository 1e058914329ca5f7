package com.privovio.publicfeature.domain.usecase.featuresurvey.setting.data

/**
 * 意見調查設置
 *
 * @property csatSettings 調查設置
 * @property csatQuickReplies 問題快捷回覆
 */
data class FeatureCSATSurveySetting(
    val csatSettings: List<CSATSetting>,
    val csatQuickReplies: CSATQuickReplies,
) {

    /**
     * 調查設置
     *
     * @property triggerEvent 調查觸發點
     * @property usageCount 使用次數
     * @property displayCycleDays 顯示周期天數
     * @property questionText 問題文字
     */
    data class CSATSetting(
        val triggerEvent: FeatureSurveyTriggerEventType,
        val usageCount: Int,
        val displayCycleDays: Int,
        val questionText: String,
    )

    /**
     * 問題快捷回覆
     *
     * @property oneStarReplies 1星快捷回覆
     * @property twoStarReplies 2星快捷回覆
     * @property threeStarReplies 3星快捷回覆
     * @property fourStarReplies 4星快捷回覆
     * @property fiveStarReplies 5星快捷回覆
     */
    data class CSATQuickReplies(
        val oneStarReplies: List<String> = emptyList(),
        val twoStarReplies: List<String> = emptyList(),
        val threeStarReplies: List<String> = emptyList(),
        val fourStarReplies: List<String> = emptyList(),
        val fiveStarReplies: List<String> = emptyList(),
    )
}
