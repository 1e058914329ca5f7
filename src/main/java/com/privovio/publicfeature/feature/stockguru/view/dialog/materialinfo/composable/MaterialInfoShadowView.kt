/*
 * Draws a box with no content of its own, filled with black that goes from 10% alpha at the top to
 * fully opaque at the bottom.
 */
package com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush

import com.privovio.publicfeature.ui.foundation.theme.ColorFF000000

/**
 * 由淡至深的黑色垂直漸層陰影。
 */
@Composable
fun MaterialInfoShadowView(
    modifier: Modifier = Modifier,
) {
    // The box has no intrinsic size, so the caller's modifier must give it dimensions, and the
    // gradient stretches over that full height.
    Box(
        modifier = modifier.background(
            Brush.verticalGradient(
                colors = listOf(
                    ColorFF000000.copy(alpha = 0.1f),
                    ColorFF000000
                )
            )
        )
    )
}
