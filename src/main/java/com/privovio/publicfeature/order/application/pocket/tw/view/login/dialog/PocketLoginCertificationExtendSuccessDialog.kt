/*
 * Shows a notice that the certificate extension succeeded, through PocketDialog, with a hint
 * title, a success message and a single confirm button. It has the same layout as the
 * application-success dialog and differs only in its message.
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
fun PocketLoginCertificationExtendSuccessDialog(
    onConfirmClicked: () -> Unit
) {
    // With an empty onDismissRequest and both dismiss flags off, only the confirm button reacts,
    // through onConfirmClicked.
    PocketDialog(
        onDismissRequest = {

        },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        ),
        title = stringResource(id = R.string.pocket_hint),
        message = stringResource(id = R.string.pocket_ca_update_success),
        positiveText = stringResource(id = R.string.order_confirm),
        onPositive = onConfirmClicked
    )
}

@Preview
@Composable
private fun PocketLoginCertificationExtendSuccessDialogPreview() {
    PublicFeatureTheme {
        // The preview uses a no-op confirm callback inside PublicFeatureTheme.
        PocketLoginCertificationExtendSuccessDialog {

        }
    }
}
