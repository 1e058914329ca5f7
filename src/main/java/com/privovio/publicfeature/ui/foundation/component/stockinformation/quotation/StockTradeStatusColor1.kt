/*
 * Stateless ColorProducer singleton whose every invoke returns the theme value ColorFFFFFFFF, as
 * the pre-market producer does.
 */
package com.privovio.publicfeature.ui.foundation.component.stockinformation.quotation

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer

import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

internal object StockTradeStatusColor1 : ColorProducer {
    override fun invoke(): Color = ColorFFFFFFFF
}
