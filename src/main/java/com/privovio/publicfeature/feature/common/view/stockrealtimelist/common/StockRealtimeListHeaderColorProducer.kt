/*
 * Supplies one fixed text color for the list headers through a single shared ColorProducer object.
 */
package com.privovio.publicfeature.feature.common.view.stockrealtimelist.common

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer

import com.privovio.publicfeature.ui.foundation.theme.ColorFFA9A9A9

internal object StockRealtimeListHeaderColorProducer : ColorProducer {
    override fun invoke(): Color = ColorFFA9A9A9
}
