/*
 * Draws a rounded rectangle whose fill is a diagonal highlight band that slides left to right in
 * an endless loop, as a loading placeholder. An infinite transition produces a progress value, and
 * the box's measured width turns that value into the gradient's start and end points. A preview
 * shows the rectangle inside the app theme in light and dark modes.
 */
package com.privovio.publicfeature.feature.common.view.personal.profiledetail

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * The default colors come from the theme's extension color scheme, so they must be read inside a
 * theme that provides it; the caller's modifier sets the size.
 */
@Composable
fun LoadingRect(
    modifier: Modifier,
    rectColor: Color = LocalExtensionColorScheme.current.borderPrimary,
    processColor: Color = LocalExtensionColorScheme.current.borderTertiary
) {
    val transition = rememberInfiniteTransition(label = "progress")
    // Runs from -1 to 2 linearly over 1500 ms, then jumps back to -1. Going beyond 0..1 lets the
    // band start and finish fully outside the box.
    val progress = transition.animateFloat(
        initialValue = -1f,
        targetValue = 2f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1500, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "indicator"
    )

    BoxWithConstraints(modifier = modifier) {
        // Width in pixels: with 400 px, the band's centre x is 400 * progress, moving from -400 to
        // 800.
        val width = constraints.maxWidth.toFloat()
        // A fixed pixel offset, not the box height: start and end sit 200 px left and above, and
        // right and below, the centre, so the band runs at 45 degrees.
        val height = 200f
        // The gradient band sweeps horizontally across the width as progress advances.
        Spacer(modifier = Modifier
            .fillMaxSize()
            .background(
                brush = Brush.linearGradient(
                    listOf(
                        rectColor,
                        processColor.copy(alpha = 0.8f),
                        rectColor
                    ),
                    start = Offset(width * progress.value - height, -height),
                    end = Offset(width * progress.value + height, height)
                ),
                shape = RoundedCornerShape(4.dp)
            )
        )
    }
}

@PreviewLightDark
@Composable
fun LoadingRectPreview() {
    // The theme wrapper lets the default colors resolve in the preview.
    PublicFeatureTheme(themeType = publicFeatureThemeType) {
        LoadingRect(
            modifier = Modifier
        )
    }
}
