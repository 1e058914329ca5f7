/*
 * Defines the callback run when the feature survey reaches its limit, carrying the Context, the
 * triggering event type and the latest display status.
 */
package com.privovio.publicfeature.feature.satisfactionsurvey.model.listener.csat

import android.content.Context

import com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.data.FeatureSurveyDisplayStatus
import com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.data.event.FeatureSatisfactionEventType

interface FeatureCSATSurveyListener {
    /**
     * 當達到上限時
     */
    fun onReachLimit(
            context: Context,
            eventType: FeatureSatisfactionEventType,
            latestDisplayStatus: FeatureSurveyDisplayStatus
    )
}
