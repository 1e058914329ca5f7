/*
 * Computes an integer spacing from content and container widths, with a Density receiver
 * available; the factory derives it from container width alone.
 */
package com.privovio.publicfeature.marquee

import androidx.compose.ui.unit.Density
import kotlin.math.roundToInt

public fun interface MarqueeSpacing {
    public fun Density.calculateSpacing(contentWidth: Int, containerWidth: Int): Int

    public companion object {
        public fun fractionOfContainer(fraction: Float): MarqueeSpacing {
            // Content width is ignored; for example, 0.25 × 401 = 100.25 rounds to 100.
            return MarqueeSpacing { _, containerWidth ->
                (fraction * containerWidth).roundToInt()
            }
        }
    }
}
