/*
 * Shows a dialog that asks the user to confirm hiding the delegate confirmation for today. It
 * fills the shared flash-order warning dialog with this dialog's resource strings and passes the
 * caller's callbacks straight through. A themed preview renders it with empty callbacks.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.dialog.nevershowconfirmtoday

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.dialog.common.PocketFlashOrderWarningDialog
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * The dialog holds no state of its own. What happens on confirm or cancel, including closing the
 * dialog, is left entirely to the caller's lambdas.
 */
@Composable
fun PocketFlashOrderNeverShowDelegateConfirmDialog(
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The cancel button reuses the module's general cancel string rather than one specific to this
    // dialog.
    PocketFlashOrderWarningDialog(
        title = stringResource(R.string.order_pocket_never_show_delegate_confirm_today_dialog_title),
        content = stringResource(R.string.order_pocket_never_show_delegate_confirm_today_dialog_content),
        confirmText = stringResource(R.string.order_pocket_never_show_delegate_confirm_today_dialog_confirm_button),
        onConfirm = onConfirm,
        cancelText = stringResource(R.string.order_cancel),
        onCancel = onCancel,
        modifier = modifier,
    )
}

@Composable
@Preview(showBackground = true)
private fun PocketFlashOrderNeverShowDelegateConfirmDialogPreview() {
    // The preview is wrapped in the app theme so it renders with the same theme as the real
    // dialog.
    PublicFeatureTheme {
        PocketFlashOrderNeverShowDelegateConfirmDialog(
            onConfirm = {},
            onCancel = {},
        )
    }
}
