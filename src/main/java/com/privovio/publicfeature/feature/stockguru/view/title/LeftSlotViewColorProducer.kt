/*
 * Supplies the constant ColorFFC0C0C0 through the ColorProducer interface, which BasicText's color
 * parameter accepts in place of a plain Color.
 */
package com.privovio.publicfeature.feature.stockguru.view.title

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer

import com.privovio.publicfeature.ui.foundation.theme.ColorFFC0C0C0

internal object LeftSlotViewColorProducer : ColorProducer {
    override fun invoke(): Color {
        return ColorFFC0C0C0
    }
}
