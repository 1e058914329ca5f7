/*
 * Presents a phone-authentication prompt that offers online activation or dismissal, each routed
 * to a caller callback. The preview renders it themed with no-op handlers.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.login.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.common.PocketDialog
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun PocketLoginTradeActivationAuthenticationDialog(
    onDismiss: () -> Unit,
    onOnlineActivationClicked: () -> Unit
) {
    // onDismiss serves as both the dismiss request and the negative button, so a dismiss request
    // and a tap on the negative text reach the same handler. No DialogProperties are passed here,
    // unlike the other two login dialogs.
    PocketDialog(
        onDismissRequest = onDismiss,
        title = stringResource(id = R.string.pocket_phone_authentication_title),
        message = stringResource(id = R.string.pocket_phone_authentication_message),
        messageTextAlign = TextAlign.Start,
        positiveText = stringResource(id = R.string.pocket_phone_authentication_positive),
        onPositive = onOnlineActivationClicked,
        negativeText = stringResource(id = R.string.pocket_phone_authentication_negative),
        onNegative = onDismiss
    )
}

@Preview
@Composable
private fun PocketLoginTradeActivationAuthenticationDialogPreview() {
    PublicFeatureTheme {
        PocketLoginTradeActivationAuthenticationDialog(
            onDismiss = {},
            onOnlineActivationClicked = {}
        )
    }
}
