/*
 * Supplies the cancel button's label, a medium-weight text read from the order_cancel string
 * resource.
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
 * 取消按鈕
 */
@Composable
internal fun RowScope.CancelButtonContent() {
    // As a RowScope extension it can only be called inside a Row; its size and weight match
    // ConfirmButtonBuyContent.
    Text(
        text = stringResource(R.string.order_cancel),
        fontSize = 18.textDp,
        fontWeight = FontWeight.Medium
    )
}
