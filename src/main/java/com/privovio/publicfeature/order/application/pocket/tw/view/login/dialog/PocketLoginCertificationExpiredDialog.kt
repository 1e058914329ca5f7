/*
 * Tells the user the imported certificate has expired and lets them extend it or put that off. The
 * expiry date is formatted first and fed into the message of a two-button PocketDialog whose
 * buttons call the two callbacks.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.login.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.DialogProperties
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.common.PocketDialog
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.android.extension.formatToString
import java.util.Date

/**
 * 憑證主頁 - 匯入憑證過期，客戶端提示內容
 * @param expireTime 到期時間, 顯示用
 * @param onExtendCertification 一鍵延展憑證
 * @param onNotExtendCertification 暫不延展憑證
 */
@Composable
fun PocketLoginCertificationExpiredDialog(
    expireTime: Date,
    onExtendCertification: () -> Unit,
    onNotExtendCertification: () -> Unit
) {
    // The yyyy/MM/dd pattern gives a four-digit year and a two-digit month and day, separated by
    // slashes; that text fills the placeholder in pocket_ca_need_update_msg.
    val formatText = expireTime.formatToString(transformFormat = "yyyy/MM/dd")
    // A back press and outside taps are disabled, so the user must pick one of the two buttons to
    // report a choice.
    PocketDialog(
        onDismissRequest = {

        },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        ),
        title = stringResource(id = R.string.pocket_message),
        message = stringResource(id = R.string.pocket_ca_need_update_msg, formatText),
        positiveText = stringResource(id = R.string.pocket_go_to_update_ca),
        onPositive = onExtendCertification,
        negativeText = stringResource(id = R.string.pocket_cancel_apply_for_now),
        onNegative = onNotExtendCertification
    )
}

@Preview
@Composable
private fun PocketLoginCertificationExpiredDialogPreview() {
    PublicFeatureTheme {
        // The preview passes the current time as the expiry date and no-op lambdas for both
        // choices.
        PocketLoginCertificationExpiredDialog(Date(), {}, {})
    }
}
