/*
 * Supplies a fixed gray as a Compose ColorProducer; each invoke returns ColorFF808080, with no
 * state to read.
 */
package com.privovio.publicfeature.feature.common.view.customnotification.stock.event

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080

internal object GrayColorProducer : ColorProducer {
    override fun invoke(): Color {
        return ColorFF808080
    }
}
