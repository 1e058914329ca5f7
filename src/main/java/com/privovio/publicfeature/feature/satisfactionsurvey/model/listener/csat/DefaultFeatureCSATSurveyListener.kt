/*
 * Opens the satisfaction survey dialog screen when the limit callback fires. It builds the launch
 * intent from the event type and latest display status, then starts it with a scene transition
 * animation when the context is an Activity, or without options otherwise.
 */
package com.privovio.publicfeature.feature.satisfactionsurvey.model.listener.csat

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context

import com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.data.FeatureSurveyDisplayStatus
import com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.FeatureSatisfactionSurveyDialogActivity
import com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.data.event.FeatureSatisfactionEventType

class DefaultFeatureCSATSurveyListener : FeatureCSATSurveyListener {
    override fun onReachLimit(
            context: Context,
            eventType: FeatureSatisfactionEventType,
            latestDisplayStatus: FeatureSurveyDisplayStatus
    ) {
        val intent = FeatureSatisfactionSurveyDialogActivity.createIntent(eventType, latestDisplayStatus, context)
        // makeSceneTransitionAnimation requires an Activity, so other contexts, such as the
        // application context, start the screen without the animation bundle.
        if (context is Activity) {
            val options = ActivityOptions.makeSceneTransitionAnimation(context).toBundle()
            context.startActivity(intent, options)
        } else {
            context.startActivity(intent)
        }
    }
}
