/*
 * Stateless ColorProducer singleton that also returns ColorFFFFFFFF on every call, so all three
 * producers yield one colour.
 */
package com.privovio.publicfeature.ui.foundation.component.stockinformation.quotation

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer

import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

internal object StockTradeStatusColor2 : ColorProducer {
    override fun invoke(): Color {
        return ColorFFFFFFFF
    }
}
