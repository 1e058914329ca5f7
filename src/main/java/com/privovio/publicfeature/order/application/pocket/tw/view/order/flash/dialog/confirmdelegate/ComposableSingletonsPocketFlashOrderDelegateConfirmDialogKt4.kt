/*
 * Previews the confirm dialog for a margin purchase with isDenominationSetting switched on; the
 * other content fields are kept from previewData.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.dialog.confirmdelegate

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.privovio.publicfeature.order.feature.order.data.TradeOption

/**
 * 融資交易預覽
 */
@Preview
@Composable
private fun PreviewFinancingTradeOptionFlashOrderDelegateConfirmDialog() {
    // copy changes only the two named fields; isDayTrading is false and the empty callbacks leave
    // every action inert.
    PocketFlashOrderDelegateConfirmDialog(
        flashOrderDelegateContent = previewData.copy(
            tradeOption = TradeOption.MarginPurchase,
            isDenominationSetting = true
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
