/*
 * Flashes a horizontal line fully opaque whenever a key changes, then fades it out. FlashLine
 * keeps the alpha Animatable, FlashAlphaAnimate restarts the fade, and the Divider reads the alpha
 * on each frame.
 */
package com.privovio.publicfeature.ui.foundation.component.flashline

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun FlashAlphaAnimate(
    flashAlphaAnimate: Animatable<Float, AnimationVector1D>,
    key1: Any?,
    key2: Any? = null,
    key3: Any? = null
) {
    // A key change cancels any running fade and restarts it.
    LaunchedEffect(key1, key2, key3) {
        flashAlphaAnimate.snapTo(1f)
        // Waits 300 ms, then fades over 600 ms, so the line vanishes 900 ms after the change.
        flashAlphaAnimate.animateTo(
            targetValue = 0f,
            animationSpec = tween(
                durationMillis = 600,
                delayMillis = 300
            ),
            initialVelocity = 0f
        )
    }
}

@Composable
fun FlashLine(
    key: Any?,
    modifier: Modifier = Modifier,
    color: Color = Color.White,
    thickness: Int = 1
) {
    // remember keeps one Animatable across recompositions.
    val flashAlphaAnimate = remember { Animatable(1f) }
    FlashAlphaAnimate(
        flashAlphaAnimate = flashAlphaAnimate,
        key1 = key
    )
    Divider(
        modifier = modifier,
        color = color.copy(alpha = flashAlphaAnimate.value),
        thickness = thickness.dp
    )
}
