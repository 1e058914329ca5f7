/*
 * A stateless ColorProducer singleton whose invoke always returns the theme value ColorFFFFFFFF.
 */
package com.privovio.publicfeature.ui.foundation.component.stockinformation.quotation

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer

import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

internal object PreMarketSimulateTradeStatusColor : ColorProducer {
    override fun invoke(): Color = ColorFFFFFFFF
}
