/*
 * Shows the exit survey as a Compose dialog inside its own activity and closes it once the view
 * model reports a finish event. A caller builds the launch intent with createIntent, which stores
 * the option enum names as a string list extra. The activity decodes those names back into options
 * and hands the same list to both the Koin view model and the dialog.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.login.exitsurvey

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.privovio.publicfeature.feature.common.extension.applyAppFontSize
import com.privovio.publicfeature.feature.common.extension.getPublicFeatureThemeType
import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.application.pocket.tw.view.login.exitsurvey.data.PocketLoginExitSurveyOption
import com.privovio.publicfeature.order.application.pocket.tw.view.login.exitsurvey.data.PocketLoginExitSurveyUiEvent
import com.privovio.publicfeature.order.application.pocket.tw.view.login.exitsurvey.view.PocketLoginExitSurveyDialog
import com.privovio.publicfeature.order.ui.theme.OrderTheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * 問卷作答 Activity
 */
class PocketLoginExitSurveyActivity: AppCompatActivity() {

    /**
     * Koin resolves this lazily on first access, which happens in onCreate, so the intent extras
     * are already readable when options is decoded and passed as the view model parameter.
     */
    private val viewModel: PocketLoginExitSurveyViewModel by viewModel { parametersOf(options) }

    override fun attachBaseContext(newBase: Context) {
        // The base context is swapped before the activity's resources are created, so the app font
        // size applies to everything this screen inflates.
        super.attachBaseContext(newBase.applyAppFontSize())
    }

    /**
     * The list is decoded again on each read. A missing extra yields an empty list, and names that
     * match no enum constant are silently dropped rather than crashing.
     */
    private val options: List<PocketLoginExitSurveyOption>
        get() = intent.getStringArrayListExtra(EXTRA_OPTION_NAMES).orEmpty()
            .mapNotNull { runCatching { PocketLoginExitSurveyOption.valueOf(it) }.getOrNull() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            PublicFeatureTheme(themeType = getPublicFeatureThemeType()) {
                OrderTheme(brokerage = Brokerage.Pocket) {
                    PocketLoginExitSurveyDialog(options = options, viewModel = viewModel)
                }
            }
        }
        observeFinishEvent()
    }

    private fun observeFinishEvent() {
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED and restarts after each
            // stop, so finish is never called from the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiEvent.collect { event ->
                    when (event) {
                        // Submitting and dismissing both just close the screen; neither one sets a
                        // result.
                        PocketLoginExitSurveyUiEvent.FinishSubmitted,
                        PocketLoginExitSurveyUiEvent.FinishDismissed -> {
                            finish()
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val EXTRA_OPTION_NAMES = "extra_option_names"

        internal fun createIntent(
            context: Context,
            options: List<PocketLoginExitSurveyOption>
        ): Intent {
            return Intent(context, PocketLoginExitSurveyActivity::class.java).apply {
                // The options are stored by enum name because the intent carries string lists, and
                // the activity reads them back with valueOf.
                putStringArrayListExtra(EXTRA_OPTION_NAMES, ArrayList(options.map { it.name }))
            }
        }
    }
}
