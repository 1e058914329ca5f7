package com.privovio.publicfeature.order.application.pocket.tw.view.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.DialogProperties
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.common.PocketDialog
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 口袋基金自定義錯誤訊息彈窗
 *
 * @param throwable 外部要顯示錯誤訊息
 * @param properties [PocketDialog] 本身的 [properties]
 */
@Composable
fun PocketErrorDialog(
    throwable: Throwable,
    onDismiss: () -> Unit,
    onConfirmClicked: () -> Unit,
    properties: DialogProperties = DialogProperties(),
) {
    // A null throwable message is shown as an empty message rather than failing. Title and button
    // labels come from string resources, and dismissal and the positive button call separate
    // callbacks, so callers can treat them differently.
    PocketDialog(
        onDismissRequest = onDismiss,
        properties = properties,
        title = stringResource(id = R.string.order_error),
        message = throwable.message ?: "",
        positiveText = stringResource(id = R.string.order_confirm),
        onPositive = onConfirmClicked
    )
}

/**
 * This private preview exists only for the IDE's Compose tooling.
 */
@Composable
@Preview
private fun PocketErrorDialogPreview() {
    // The theme wrapper gives the preview the styling the dialog gets at runtime.
    PublicFeatureTheme {
        // No-op callbacks make clicks and dismissal do nothing in the preview.
        PocketErrorDialog(
            throwable = IllegalStateException("初四了阿北ＱＡＱ"),
            onDismiss = {},
            onConfirmClicked = {}
        )
    }
}
