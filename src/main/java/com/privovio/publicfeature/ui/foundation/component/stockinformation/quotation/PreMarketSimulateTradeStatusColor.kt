/*
 * A stateless ColorProducer singleton whose invoke always returns the theme value colorFFFFFFFF.
 */
package com.privovio.publicfeature.ui.foundation.component.stockinformation.quotation

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer

import com.privovio.publicfeature.ui.foundation.theme.colorFFFFFFFF

internal object PreMarketSimulateTradeStatusColor : ColorProducer {
    override fun invoke(): Color = colorFFFFFFFF
}
