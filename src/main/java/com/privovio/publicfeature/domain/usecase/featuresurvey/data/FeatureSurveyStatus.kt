/*
 * Gives a feature survey's state as one of two variants, idle or triggered, each carrying the same
 * event type, survey type and display status.
 */
package com.privovio.publicfeature.domain.usecase.featuresurvey.data

import com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.data.FeatureSurveyDisplayStatus
import com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.data.FeatureSurveyEventType
import com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.data.FeatureSurveyType

/**
 * Sealed, so a `when` over a status is exhaustive with just the Idle and TriggerEvent branches;
 * the fields are open so each data class can override them.
 */
sealed class FeatureSurveyStatus(
    open val eventType: FeatureSurveyEventType,
    open val surveyType: FeatureSurveyType,
    open val from: FeatureSurveyDisplayStatus
) {
    data class Idle(
        override val eventType: FeatureSurveyEventType,
        override val surveyType: FeatureSurveyType,
        override val from: FeatureSurveyDisplayStatus
    ) : FeatureSurveyStatus(eventType, surveyType, from)

    /**
     * As data classes, two statuses with equal fields compare equal.
     */
    data class TriggerEvent(
        override val eventType: FeatureSurveyEventType,
        override val surveyType: FeatureSurveyType,
        override val from: FeatureSurveyDisplayStatus
    ) : FeatureSurveyStatus(eventType, surveyType, from)

}
