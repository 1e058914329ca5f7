/*
 * Shows a single-button notice dialog built from string resources and passes the confirm tap to
 * the caller. A themed preview renders it with a no-op callback.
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
fun PocketLoginCertificationInstallNotCompleteDialog(
    onConfirmClicked: () -> Unit
) {
    // Back presses and outside taps are turned off, and the dismiss request does nothing. Closing
    // the dialog therefore depends on the caller removing it from composition, and
    // onConfirmClicked is the only action offered.
    PocketDialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        ),
        title = stringResource(id = R.string.pocket_hint),
        message = stringResource(id = R.string.pocket_ca_continue),
        positiveText = stringResource(id = R.string.order_confirm),
        onPositive = onConfirmClicked
    )
}

@Preview
@Composable
private fun PocketLoginCertificationInstallNotCompleteDialogPreview() {
    PublicFeatureTheme {
        PocketLoginCertificationInstallNotCompleteDialog(
            onConfirmClicked = {}
        )
    }
}
