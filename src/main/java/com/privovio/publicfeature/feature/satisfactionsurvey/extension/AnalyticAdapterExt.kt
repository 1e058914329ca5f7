/*
 * Adds analytics helpers for the satisfaction survey, each wrapping its input into a FeatureSurvey
 * event and handing it to logEvent.
 */
package com.privovio.publicfeature.feature.satisfactionsurvey.extension

import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.featuresurvey.FeatureSurvey
import com.privovio.publicfeature.feature.analytics.model.event.parameter.EventParam

/**
 * 提交CSAT滿意度調查答案
 */
internal fun AnalyticsAdapter.logSubmitCSATSurveySatisfactionAnswer(
    submitMessage: FeatureSurvey.Param.FeatureSurveySubmitMessage
) {
    // The submit message is passed unchanged inside the CSAT submit event.
    logEvent(event = FeatureSurvey.CSAT.SubmitCSATSurveySatisfactionAnswer(submitMessage))
}

/**
 * 彈跳用戶有問卷
 */
internal fun AnalyticsAdapter.logFeatureSurveyDetected(type: String) {
    // The raw type string is wrapped in EventParam.Type first, so callers pass plain text.
    val eventParam = FeatureSurvey.FeatureSurveyDetected(EventParam.Type(type))
    logEvent(event = eventParam)
}
