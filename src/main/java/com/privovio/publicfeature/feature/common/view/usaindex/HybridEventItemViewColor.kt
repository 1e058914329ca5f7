/*
 * Supplies a fixed color through Compose's ColorProducer interface, so every invoke call returns
 * ColorFFFFFFFF.
 */
package com.privovio.publicfeature.feature.common.view.usaindex

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

private object HybridEventItemViewColor : ColorProducer {
    override fun invoke(): Color {
        return ColorFFFFFFFF
    }
}
