/*
 * Warns that no imported certificate was found and offers a single action toward applying for one,
 * reported through onApplyCertification.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.login.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.DialogProperties
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.common.PocketDialog
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 憑證主頁 - 找不到匯入憑證，客戶端提示內容
 * @param onApplyCertification 前往申請憑證
 */
@Composable
fun PocketLoginCertificationEmptyDialog(
    onApplyCertification: () -> Unit
) {
    // There is no negative button, onDismissRequest is empty and both dismiss flags are off, so
    // the positive button is the only control that reports anything back to the caller.
    PocketDialog(
        onDismissRequest = {

        },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        ),
        title = stringResource(id = R.string.pocket_ca_could_not_found_title),
        message = stringResource(id = R.string.pocket_ca_could_not_fount_msg),
        positiveText = stringResource(id = R.string.pocket_go_to_apply_ca),
        onPositive = onApplyCertification
    )
}

@Preview
@Composable
private fun PocketLoginCertificationEmptyDialogPreview() {
    PublicFeatureTheme {
        // The preview uses a no-op apply callback.
        PocketLoginCertificationEmptyDialog {

        }
    }
}
