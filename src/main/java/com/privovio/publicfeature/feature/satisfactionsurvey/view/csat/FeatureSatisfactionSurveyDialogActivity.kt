/*
 * Shows a feature's satisfaction survey in its own activity and records the display in the user's
 * survey statistic when it closes. `createIntent` puts the event type and the latest display
 * status into the intent, and `onCreate` reads them back. If either is missing, `onCreate` uses a
 * fallback instead. The back callback, the screen's `onDismiss` and a tap on the full-size
 * modifier all go through `close`. `close` sends the statistic request to the view model before
 * the activity finishes.
 */
package com.privovio.publicfeature.feature.satisfactionsurvey.view.csat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.data.FeatureSurveyDisplayStatus
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.composable.FeatureSatisfactionSurveyScreen
import com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.data.FeatureSatisfactionSurveyUiRequest
import com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.data.event.FeatureSatisfactionEventType
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.android.extension.parcelable
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The CSAT survey of a feature, shown as a sheet over the page that triggered it
 * ([com.privovio.publicfeature.feature.satisfactionsurvey.model.listener.csat.DefaultFeatureCSATSurveyListener]).
 * Leaving it by back or a tap above the sheet records the display in the user's survey statistic.
 */
class FeatureSatisfactionSurveyDialogActivity : ComponentActivity() {

    private val viewModel: FeatureSatisfactionSurveyViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras
        // A missing or unreadable event type falls back to `Unknown`, so the screen still opens.
        val eventType = extras?.parcelable<FeatureSatisfactionEventType>(EXTRA_EVENT_TYPE)
            ?: FeatureSatisfactionEventType.Unknown
        // This is the fallback when the caller gave no display status.
        val latestDisplayStatus = extras?.parcelable<FeatureSurveyDisplayStatus>(EXTRA_LATEST_DISPLAY_STATUS)
            ?: FeatureSurveyDisplayStatus.UnShowFeatureSurvey(0L)
        // Registering the callback replaces the default back handling, so `close` must call
        // `finish` itself. The callback is tied to this activity's lifecycle.
        onBackPressedDispatcher.addCallback(this) { close() }
        setContent {
            PublicFeatureTheme(themeType = publicFeatureThemeType) {
                FeatureSatisfactionSurveyScreen(
                    eventType = eventType,
                    latestDisplayStatus = latestDisplayStatus,
                    onDismiss = ::close,
                    modifier = Modifier.fillMaxSize().clickable(onClick = ::close),
                    viewModel = viewModel
                )
            }
        }
    }

    /**
     * The statistic request is sent first, while the view model is still alive; `finish` comes
     * after it.
     */
    private fun close() {
        viewModel.setUiRequest(FeatureSatisfactionSurveyUiRequest.UpdateFeatureSurveyUserStatistic)
        finish()
    }

    companion object {
        /**
         * The keys are private, so `createIntent` is the only way to build an intent these extras
         * can be read from.
         */
        private const val EXTRA_EVENT_TYPE = "feature_satisfaction_event_type"
        private const val EXTRA_LATEST_DISPLAY_STATUS = "feature_satisfaction_latest_display_status"

        fun createIntent(
            eventType: FeatureSatisfactionEventType,
            latestDisplayStatus: FeatureSurveyDisplayStatus,
            context: Context
        ): Intent = Intent(context, FeatureSatisfactionSurveyDialogActivity::class.java)
            .putExtra(EXTRA_EVENT_TYPE, eventType)
            .putExtra(EXTRA_LATEST_DISPLAY_STATUS, latestDisplayStatus)
    }
}
