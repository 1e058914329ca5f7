/*
 * Keeps composable lambdas as object fields, so each is created once and reused: a submit label
 * for a button row, and a preview of the exit survey dialog content. The preview uses
 * PreviewOptions as the survey options and empty callbacks, so toggling, typing, submitting or
 * closing does nothing. The last lambda wraps that preview in the Pocket order theme.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.login.exitsurvey.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.application.pocket.tw.view.login.exitsurvey.data.PocketLoginExitSurveyUiState
import com.privovio.publicfeature.order.ui.theme.OrderTheme
import com.privovio.publicfeature.ui.foundation.extension.textDp

@Suppress("PropertyName")
internal object ComposableSingletonsPocketLoginExitSurveyDialogKt {
    /**
     * The RowScope receiver lets this fill a button's row content slot.
     */
    internal val lambda1918551930: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.pocket_login_exit_survey_submit),
            fontWeight = FontWeight.Medium,
            fontSize = 16.textDp,
            lineHeight = 1.2.em,
        )
    }

    internal val lambda39902901: @Composable () -> Unit = {
        PocketLoginExitSurveyDialogContent(
            uiState = PocketLoginExitSurveyUiState(
                options = PreviewOptions,
            ),
            onOptionToggled = {},
            onTextChanged = {},
            onSubmit = {},
            onClose = {},
        )
    }
    internal val lambda2144550210: @Composable () -> Unit = {
        OrderTheme(brokerage = Brokerage.Pocket) {
            // Reuses the unthemed preview, so the themed and plain versions render identical
            // content.
            lambda39902901.invoke()
        }
    }
}
