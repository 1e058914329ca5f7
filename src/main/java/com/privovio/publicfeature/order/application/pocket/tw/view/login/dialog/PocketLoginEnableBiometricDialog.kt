/*
 * Asks, through confirm and cancel buttons, whether to turn on biometric login, and hands each
 * choice to its own callback. The preview wraps it in the app theme.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.login.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.DialogProperties

import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.common.PocketDialog
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun PocketLoginEnableBiometricDialog(
    onConfirmClicked: () -> Unit,
    onCancelClicked: () -> Unit,
) {
    // Dismissal by back press or outside tap is disabled, and onDismissRequest does nothing. The
    // user has to pick confirm or cancel, and the dialog stays visible until the caller stops
    // composing it.
    PocketDialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        ),
        title = stringResource(id = R.string.pocket_enable_biometric_login_dialog_title),
        message = stringResource(id = R.string.pocket_enable_biometric_login_dialog_message),
        positiveText = stringResource(id = R.string.order_confirm),
        onPositive = onConfirmClicked,
        negativeText = stringResource(id = R.string.order_cancel),
        onNegative = onCancelClicked
    )
}

@Preview
@Composable
private fun PocketLoginEnableBiometricDialogPreview() {
    PublicFeatureTheme {
        PocketLoginEnableBiometricDialog(
            onConfirmClicked = {},
            onCancelClicked = {}
        )
    }
}
