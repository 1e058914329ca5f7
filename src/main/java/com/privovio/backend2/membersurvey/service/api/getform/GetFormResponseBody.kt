package com.privovio.backend2.membersurvey.service.api.getform

import com.google.gson.annotations.SerializedName

/**
 * 取得問卷回應
 */
data class GetFormResponseBody(
    @SerializedName("formId")
    val formId: Int?,
    @SerializedName("info")
    val info: Info?,
    @SerializedName("questions")
    val questions: List<Question>?,
    @SerializedName("sections")
    val sections: List<Section>?,
    @SerializedName("isResponded")
    val isResponded:Boolean?,
    @SerializedName("links")
    val links:List<Link>?,
) {
    /**
     * 問卷 metadata
     */
    data class Info(
        @SerializedName("title")
        val title: String?,
        @SerializedName("introduction")
        val introduction: String?
    )

    /**
     * 問題
     *
     * @property questionId 問題id
     * @property required 是否必填
     * @property textQuestion 開放性文字題
     * @property scaleQuestion 尺度題
     * @property goToSections 跳題
     */
    data class Question(
        @SerializedName("questionId")
        val questionId: Int?,
        @SerializedName("required")
        val required: Boolean?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("choiceQuestion")
        val choiceQuestion: ChoiceQuestion?,
        @SerializedName("textQuestion")
        val textQuestion: TextQuestion?,
        @SerializedName("scaleQuestion")
        val scaleQuestion: ScaleQuestion?,
        @SerializedName("dateQuestion")
        val dateQuestion: DateQuestion?,
        @SerializedName("goToSections")
        val goToSections: List<GoToSection>?
    ) {

        /**
         * 選擇題
         *
         * @property type 選擇題類型
         * @property options 選項集合
         */
        data class ChoiceQuestion(
            @SerializedName("type")
            val type: String?,
            @SerializedName("options")
            val options: List<Option>?
        ) {
            /**
             * 選項
             *
             * @property value 選項value(string)
             */
            data class Option (
                @SerializedName("value")
                val value: String?
            )
        }

        /**
         * 開放題
         *
         * @property textFormat 答案格式
         */
        data class TextQuestion(
            @SerializedName("textFormat")
            val textFormat: String?
        )

        /**
         * 尺度題
         *
         * @property low 最小值
         * @property high 最大值
         * @property lowLabel 最小值所對應到的文字描述
         * @property highLabel 最大值所對應到的文字描述
         */
        data class ScaleQuestion(
            @SerializedName("low")
            val low: Int?,
            @SerializedName("high")
            val high: Int?,
            @SerializedName("lowLabel")
            val lowLabel: String?,
            @SerializedName("highLabel")
            val highLabel: String?
        )

        /**
         * 日期題
         */
        data class DateQuestion(
            @SerializedName("dateFormat")
            val dateFormat: String?
        )

        /**
         * 跳題
         *
         * @property values 觸發答案集合
         * @property sectionId 跳題問題 id
         */
        data class GoToSection(
            @SerializedName("values")
            val values: List<String>?,
            @SerializedName("sectionId")
            val sectionId:Int?
        )
    }

    /**
     * 問卷題目區段
     *
     * @property sectionId 問卷題目區段id
     * @property questions 該區段問卷題目
     * @property nextSectionId 下一個問卷區段id
     */
    data class Section(
        @SerializedName("sectionId")
        val sectionId: Int?,
        @SerializedName("questions")
        val questions: List<Question>?,
        @SerializedName("nextSectionId")
        val nextSectionId: Int?
    )

    /**
     * Link
     *
     * @property href Web API url
     * @property method type
     */
    data class Link(
        @SerializedName("href")
        val href:String?,
        @SerializedName("rel")
        val rel: String?,
        @SerializedName("method")
        val method: String?
    )
}
