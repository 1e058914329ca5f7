/*
 * Turns a setting-and-type pair into the survey question text plus the quick replies. It first
 * maps the screen's event type to the settings' trigger event, then looks up the matching entry.
 */
package com.privovio.publicfeature.feature.satisfactionsurvey.view.csat

import com.privovio.publicfeature.domain.usecase.featuresurvey.setting.data.FeatureCSATSurveySetting
import com.privovio.publicfeature.domain.usecase.featuresurvey.setting.data.FeatureSurveyTriggerEventType
import com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.data.event.FeatureSatisfactionEventType

/**
 * 取得事件對應的問題文字
 * 先尝试從 API 設定中取得問題文字，如果沒有則使用預設文字
 */
internal fun eventQuestionAndReplies(
    pair: Pair<FeatureCSATSurveySetting?, FeatureSatisfactionEventType>
): Pair<String, FeatureCSATSurveySetting.CSATQuickReplies?> {
    val (setting, type) = pair
    val triggerEventType = when (type) {
        FeatureSatisfactionEventType.InventoryImageRecognition -> FeatureSurveyTriggerEventType.CSAT.InventoryImageRecognition
        FeatureSatisfactionEventType.StockGuru -> FeatureSurveyTriggerEventType.CSAT.AiStockGuru
        FeatureSatisfactionEventType.IndustrialChain -> FeatureSurveyTriggerEventType.CSAT.StockIndustrialChain
        // Unknown has no trigger event, so the lookup below can only match an entry whose
        // triggerEvent is itself null.
        FeatureSatisfactionEventType.Unknown -> null
    }

    // 從 API 設定中查找對應的 csatSetting
    val csatSetting = setting?.csatSettings?.find { csatSetting ->
        csatSetting.triggerEvent == triggerEventType
    }

    val questionText = csatSetting?.questionText ?: type.eventName
    // Quick replies come from the whole setting, so they are returned even when no entry matched
    // the event.
    return Pair(questionText, setting?.csatQuickReplies)
}
