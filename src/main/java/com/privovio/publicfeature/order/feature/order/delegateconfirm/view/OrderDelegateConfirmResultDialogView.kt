/*
 * Shows a one-button dialog carrying the order system's outcome message, built on PocketDialog
 * with a localized hint title and confirm label; two previews render it under the ChipK theme with
 * a success and a failure message.
 */
package com.privovio.publicfeature.order.feature.order.delegateconfirm.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.common.PocketDialog
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * A Dialog shows the order system outcome message.
 *
 * @param message The message displays on the Dialog.
 * @param onConfirm Perform when click confirm button.
 */
@Composable
fun OrderDelegateConfirmResultDialogView(
    message: String,
    onConfirm: () -> Unit
) {
    // Dismiss requests do nothing, so the only way out is the confirm button; the caller must
    // clear its own dialog state inside onConfirm.
    PocketDialog(
        onDismissRequest = {},
        title = stringResource(id = R.string.pocket_hint_message),
        message = message,
        positiveText = stringResource(id = R.string.order_confirm),
        onPositive = onConfirm
    )
}

@Preview
@Composable
private fun OrderDelegateConfirmResultDialogViewSuccessPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        OrderDelegateConfirmResultDialogView(
            message = "委託成功",
            onConfirm = {}
        )
    }
}

/**
 * Renders a failure message that includes an amount.
 */
@Preview
@Composable
private fun OrderDelegateConfirmResultDialogViewErrorPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        OrderDelegateConfirmResultDialogView(
            message = "委託失敗，委託金額超過可用餘額(1480.00)。",
            onConfirm = {}
        )
    }
}
