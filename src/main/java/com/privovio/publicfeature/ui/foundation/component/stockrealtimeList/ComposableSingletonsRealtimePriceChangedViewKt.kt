/*
 * Keeps one fixed composable lambda that renders RealtimePriceChangedView with sample numbers in
 * an 80x60 dp box on the ColorFF252525 background.
 */
package com.privovio.publicfeature.ui.foundation.component.stockrealtimeList

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

object `ComposableSingletons$RealtimePriceChangedViewKt` {

    /**
     * The three values are passed by position, so reordering RealtimePriceChangedView's parameters
     * would silently change what this shows.
     */
    internal val `lambda$1719102112`: @Composable () -> Unit = {
        RealtimePriceChangedView(
            135.2,
            16.5,
            3.4,
            modifier = Modifier
                .width(80.dp)
                .height(60.dp)
                .background(color = ColorFF252525)
        )
    }
}
