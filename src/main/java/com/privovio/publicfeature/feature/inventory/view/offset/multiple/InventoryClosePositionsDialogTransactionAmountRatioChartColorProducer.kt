/*
 * Supplies white through ColorProducer for the transaction-amount ratio chart. invoke returns the
 * same colour on every call.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.multiple

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer

/**
 * 交易金額比例-圖表使用的顏色
 */
internal object InventoryClosePositionsDialogTransactionAmountRatioChartColorProducer :
    ColorProducer {
    override fun invoke(): Color {
        return Color.White
    }
}
