/*
 * Supplies white through ColorProducer for transaction-amount ratio detail items. It matches the
 * chart producer's output on every call.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.multiple

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer

/**
 * 交易金額比例-明細項目使用的顏色
 */
internal object InventoryClosePositionsDialogTransactionAmountRatioDetailItemColorProducer1 :
    ColorProducer {
    override fun invoke(): Color {
        return Color.White
    }
}
