/*
 * Offers phone authentication in a PocketDialog that keeps PocketDialog's default dismissal
 * properties and aligns its message to the start edge. The positive button starts authentication,
 * while the negative button and any user dismissal both call onDismiss, so the caller cannot tell
 * them apart.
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
internal fun PocketLoginPhoneAuthenticationDialog(
    onDismiss: () -> Unit,
    onPhoneAuthenticationClicked: () -> Unit
) {
    PocketDialog(
        onDismissRequest = onDismiss,
        title = stringResource(R.string.pocket_phone_authentication_title),
        message = stringResource(R.string.pocket_phone_authentication_message),
        messageTextAlign = TextAlign.Start,
        positiveText = stringResource(R.string.pocket_phone_authentication_positive),
        onPositive = onPhoneAuthenticationClicked,
        negativeText = stringResource(R.string.pocket_phone_authentication_negative),
        onNegative = onDismiss
    )
}

@Preview
@Composable
private fun PocketLoginPhoneAuthenticationDialogPreview() {
    PublicFeatureTheme {
        PocketLoginPhoneAuthenticationDialog(
            onDismiss = {},
            onPhoneAuthenticationClicked = {}
        )
    }
}
