/*
 * Shows a notice that the certificate application succeeded, through the shared PocketDialog. It
 * has a hint title, a success message and one confirm button wired to onConfirmClicked.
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
fun PocketLoginCertificationApplySuccessDialog(
    onConfirmClicked: () -> Unit
) {
    // onDismissRequest does nothing and both dismiss flags are off, so a back press or a tap
    // outside cannot close the dialog; removing it is up to the caller.
    PocketDialog(
        onDismissRequest = {

        },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        ),
        title = stringResource(id = R.string.pocket_hint),
        message = stringResource(id = R.string.pocket_ca_apply_success),
        positiveText = stringResource(id = R.string.order_confirm),
        onPositive = onConfirmClicked
    )
}

@Preview
@Composable
private fun PocketLoginCertificationApplySuccessDialogPreview() {
    PublicFeatureTheme {
        // The preview passes an empty confirm lambda inside PublicFeatureTheme so the dialog
        // renders with the app theme.
        PocketLoginCertificationApplySuccessDialog {

        }
    }
}
