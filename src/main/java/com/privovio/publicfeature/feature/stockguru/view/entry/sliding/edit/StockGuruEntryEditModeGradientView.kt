/*
 * Paints a vertical gradient from ColorFF000000 at 0.1 alpha at the top to the unmodified
 * ColorFF000000 at the bottom.
 */
package com.privovio.publicfeature.feature.stockguru.view.entry.sliding.edit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush

import com.privovio.publicfeature.ui.foundation.theme.ColorFF000000

@Composable
fun StockGuruEntryEditModeGradientView(
    modifier: Modifier = Modifier
) {
    // The Box has no children, so it takes the minimum size its constraints allow and can stay
    // zero-size unless the modifier sets its size.
    Box(
        modifier = modifier
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        ColorFF000000
                            .copy(alpha = 0.1f),
                        ColorFF000000
                    )
                )
            )
    )
}
