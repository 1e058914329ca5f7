/*
 * Supplies the confirm-send button's label from the order_delegate_confirm_dialog_confirm_send
 * string resource.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.dialog.confirmdelegate

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.ui.foundation.extension.textDp

/**
 * 確認送出按鈕
 */
@Composable
internal fun RowScope.ConfirmButtonBuyContent() {
    // Uses the same 18.textDp medium-weight styling as CancelButtonContent, and as a RowScope
    // extension it must be called within a Row.
    Text(
        text = stringResource(R.string.order_delegate_confirm_dialog_confirm_send),
        fontSize = 18.textDp,
        fontWeight = FontWeight.Medium
    )
}
