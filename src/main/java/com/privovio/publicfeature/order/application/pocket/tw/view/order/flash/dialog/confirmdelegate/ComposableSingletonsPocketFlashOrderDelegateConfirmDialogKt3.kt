/*
 * Previews the confirm dialog for a day-trade sell, built by copying previewData with only
 * tradeOption and tradeType replaced.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.dialog.confirmdelegate

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.privovio.publicfeature.order.feature.order.data.TradeOption
import com.privovio.publicfeature.order.model.TradeType

/**
 * 當沖賣出預覽
 */
@Preview
@Composable
private fun PreviewDayTradeOptionFlashOrderDelegateConfirmDialog() {
    // The day-trade option travels in the content while the isDayTrading argument is false; the
    // dialog takes these two inputs separately.
    PocketFlashOrderDelegateConfirmDialog(
        flashOrderDelegateContent = previewData.copy(
            tradeOption = TradeOption.DayTrade,
            tradeType = TradeType.Sell
        ),
        isDayTrading = false,
        onDelegateTradeClick = {

        },
        onCancelClick = {

        },
        onDismissRequest = {

        }
    )
}
