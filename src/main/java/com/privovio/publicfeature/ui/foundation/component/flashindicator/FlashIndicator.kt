/*
 * Flashes an empty box: on first composition and whenever key changes, its alpha rises from 0 to 1
 * and falls back to 0, each frame written to a float state that the Box reads.
 */
package com.privovio.publicfeature.ui.foundation.component.flashindicator

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

@Composable
fun FlashingIndicator(
    key: Any?,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    shape: Shape = RectangleShape,
    durationMillis: Int = 250
) {
    // Starts at 0, so the box is invisible until a flash runs and again after it ends.
    val alpha = remember { mutableFloatStateOf(0f) }
    val scope = rememberCoroutineScope()
    LaunchedEffect(key) {
        // Each phase takes half the duration, so the default 250 gives 125 ms up and 125 ms down.
        val spec = tween<Float>(
            durationMillis = durationMillis / 2,
            easing = FastOutSlowInEasing
        )
        // Runs in the remembered scope rather than the effect's own, so a key change does not
        // cancel a running flash; a new one runs alongside it.
        scope.launch {
            coroutineScope {
                launch {
                    animate(
                        initialValue = 0f,
                        targetValue = 1f,
                        animationSpec = spec
                    ) { value, velocity ->
                        alpha.floatValue = value
                    }
                }
            }
            // coroutineScope returns only when its child finishes, so fade-out starts after
            // fade-in completes.
            coroutineScope {
                launch {
                    animate(
                        initialValue = 1f,
                        targetValue = 0f,
                        animationSpec = spec
                    ) { value, velocity ->
                        alpha.floatValue = value
                    }
                }
            }
        }
    }
    Box(
        modifier = modifier
            .alpha(alpha.floatValue)
            .background(color, shape)
    )
}
