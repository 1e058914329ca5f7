/*
 * Stateless ColorProducer singleton that also returns colorFFFFFFFF on every call, so all three
 * producers yield one colour.
 */
package com.privovio.publicfeature.ui.foundation.component.stockinformation.quotation

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer

import com.privovio.publicfeature.ui.foundation.theme.colorFFFFFFFF

internal object StockTradeStatusColor2 : ColorProducer {
    override fun invoke(): Color {
        return colorFFFFFFFF
    }
}
