/*
 * Gives a fixed white as a ColorProducer for amount-ratio detail items.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.multiple

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer

/**
 * 交易金額比例明細項目使用的白色
 */
internal object AmountRatioDetailItemWhiteColorA : ColorProducer {
    /**
     * Returns the same white on every call.
     */
    override fun invoke(): Color {
        return Color.White
    }
}
