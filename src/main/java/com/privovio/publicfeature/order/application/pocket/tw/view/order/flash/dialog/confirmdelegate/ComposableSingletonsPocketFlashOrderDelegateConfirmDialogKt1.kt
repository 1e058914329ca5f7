/*
 * Renders the confirm dialog in the IDE preview with the shared previewData left unchanged.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.dialog.confirmdelegate

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/**
 * 預設資料預覽
 */
@Preview
@Composable
private fun PreviewNormalTradeOptionFlashOrderDelegateConfirmDialog() {
    // Day trading is on, and the empty callbacks make both buttons and dismissal do nothing.
    PocketFlashOrderDelegateConfirmDialog(
        flashOrderDelegateContent = previewData,
        isDayTrading = true,
        onDelegateTradeClick = {

        },
        onCancelClick = {

        },
        onDismissRequest = {

        }
    )
}
