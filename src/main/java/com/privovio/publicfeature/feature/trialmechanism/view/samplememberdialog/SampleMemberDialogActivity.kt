/*
 * Shows a full-screen Compose dialog whose title, message and two button labels come from the view
 * model's UI state. Callers build the launch intent with the companion factory, which stores the
 * analysis event parameter as an extra. When the screen first composes, it reads that extra back
 * and logs a detection event with its origin. Each button logs its own analytics event and then
 * passes the activity to a listener reached through the view model's trial mechanism manager. The
 * back press is swallowed, so only those listeners decide what happens next.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.samplememberdialog

import android.content.Context
import android.content.Intent
import android.os.BadParcelableException
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.BundleCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logUpaSubscriptionPopupCloseClicked
import com.privovio.publicfeature.feature.analytics.extension.logUpaSubscriptionPopupDetected
import com.privovio.publicfeature.feature.analytics.extension.logUpaSubscriptionPopupMoreClicked
import com.privovio.publicfeature.feature.common.extension.applyAppFontSize
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.feature.trialmechanism.view.samplememberdialog.data.SampleMemberDialogAnalysisEventParameter
import com.privovio.publicfeature.ui.foundation.extension.setAppearanceLightByThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import org.koin.androidx.viewmodel.ext.android.viewModel

class SampleMemberDialogActivity : AppCompatActivity() {
    /**
     * Resolved lazily through Koin and scoped to this activity, so the same instance and its UI
     * state survive configuration changes.
     */
    private val viewModel: SampleMemberDialogViewModel by viewModel()

    override fun attachBaseContext(newBase: Context) {
        // The base context is replaced before it is attached, so everything the activity resolves
        // from its context goes through the adjusted one.
        super.attachBaseContext(newBase.applyAppFontSize())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Read once and used for both the window's system-bar appearance and the Compose theme, so
        // the two match.
        val theme = publicFeatureThemeType
        window.setAppearanceLightByThemeType(theme)
        val composeView = ComposeView(this)
        setContentView(composeView)
        composeView.setContent {
            PublicFeatureTheme(
                themeType = theme
            ) {
                // Edge-to-edge is enabled, so the safe-drawing insets pad the content away from
                // system bars and cutouts; the Surface then paints the mask colour over the
                // background.
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    contentWindowInsets = WindowInsets.safeDrawing,
                    backgroundColor = LocalExtensionColorScheme.current.surfaceBackground1
                ) { paddingValues ->
                    Surface(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(paddingValues = paddingValues),
                        color = LocalExtensionColorScheme.current.surfaceMask
                    ) {
                        Screen()
                    }
                }
            }
        }
        // Consumes back presses without doing anything
        onBackPressedDispatcher.addCallback {
        }
    }

    @Composable
    private fun Screen() {
        // Collects only while the lifecycle is at least STARTED, and recomposes the dialog
        // whenever a new state is emitted.
        val observableUiState = viewModel.uiState.collectAsStateWithLifecycle()
        val title = observableUiState.value.title
        val content = observableUiState.value.content
        // The activity itself is passed as the context to the listener, after the matching click
        // event has been logged.
        RemoteSettingTextDialogScreen(
            title = title,
            message = content,
            onNegativeClick = {
                analyticsAdapter.logUpaSubscriptionPopupCloseClicked()
                viewModel.trialMechanismManager.sampleMemberListener.onClickNegativeButton(context = this)
            },
            negativeText = observableUiState.value.negativeButton,
            onPositiveClick = {
                analyticsAdapter.logUpaSubscriptionPopupMoreClicked()
                viewModel.trialMechanismManager.sampleMemberListener.onClickPositiveButton(context = this)
            },
            positiveText = observableUiState.value.positiveButton
        )
        // The Unit key makes this run once when Screen enters composition, not on every
        // recomposition.
        LaunchedEffect(key1 = Unit) {
            val extras = intent.extras
            val analysisEventParameter = if (extras != null) {
                // An unreadable parcelable is treated the same as a missing one, so the detection
                // event is still logged.
                try {
                    BundleCompat.getParcelable(
                        extras,
                        ARG_ANALYSIS_EVENT_PARAMETER,
                        SampleMemberDialogAnalysisEventParameter::class.java
                    )
                } catch (e: BadParcelableException) {
                    null
                }
            } else {
                null
            }
            // If the extra is absent or failed to load, the null origin becomes an empty string.
            analyticsAdapter.logUpaSubscriptionPopupDetected(
                action = analysisEventParameter?.from.orEmpty()
            )
        }
    }

    companion object {

        private const val ARG_ACTION = "arg_action"

        /**
         * Shared by createIntent and the read in Screen; if either side changes alone, the
         * parameter is lost and the action logs as empty.
         */
        private const val ARG_ANALYSIS_EVENT_PARAMETER = "arg_analysis_event_parameter"

        /**
         * This is the entry point for starting the activity, because the analysis parameter is
         * only read from the key set here.
         */
        fun createIntent(
            context: Context,
            analysisEventParameter: SampleMemberDialogAnalysisEventParameter
        ): Intent {
            return Intent(context, SampleMemberDialogActivity::class.java).apply {
                putExtra(ARG_ACTION, action)
                putExtra(ARG_ANALYSIS_EVENT_PARAMETER, analysisEventParameter)
            }
        }
    }
}
