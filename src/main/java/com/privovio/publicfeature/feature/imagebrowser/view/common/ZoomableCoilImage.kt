/*
 * Shows an image loaded by Coil's AsyncImage that the user can pinch-zoom, pan and, optionally,
 * rotate. A pointer-input loop updates three remembered state values (scale, rotation, offset) on
 * each pointer event, and graphicsLayer reads them to transform the drawn image without changing
 * its layout size.
 */
package com.privovio.publicfeature.feature.imagebrowser.view.common

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateRotation
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import coil3.compose.AsyncImage

@Composable
fun ZoomableCoilImage(
    image: String,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    minScale: Float = 1f,
    maxScale: Float = 1.5f,
    isRotation: Boolean = false
) {
    // The start value 1 is clamped into the range, so with minScale 2 and maxScale 3 the image
    // starts at 2.
    var scale by remember { mutableStateOf(1f.coerceIn(minScale, maxScale)) }
    var rotationState by remember { mutableStateOf(0f) }
    var offset by remember { mutableStateOf(Offset.Zero) }

    val gesturesModifier = modifier
        .fillMaxSize()
        .pointerInput(Unit) {
            // Each gesture runs from the first finger down until no pointer stays pressed.
            awaitEachGesture {
                awaitFirstDown()
                do {
                    val event = awaitPointerEvent()
                    // Zoom multiplies into the running scale and is then clamped: at the defaults,
                    // 1.2 × 2 = 2.4 becomes 1.5.
                    scale = (scale * event.calculateZoom()).coerceIn(minScale, maxScale)
                    // Pan and rotation only accumulate while zoomed in. At minScale the offset
                    // resets, but the rotation is kept.
                    if (scale > minScale) {
                        offset += event.calculatePan()
                        rotationState += event.calculateRotation()
                    } else {
                        // Back at the minimum scale: reset the pan
                        scale = minScale
                        offset = Offset.Zero
                    }
                } while (event.changes.any { it.pressed })
            }
        }

    AsyncImage(
        modifier = gesturesModifier
            .graphicsLayer {
                scaleX = scale
                scaleY = scale
                // Rotation is always accumulated, but it is only drawn when isRotation is true.
                if (isRotation) {
                    rotationZ = rotationState
                }
                translationX = offset.x
                translationY = offset.y
            },
        model = image,
        contentDescription = null,
        contentScale = contentScale
    )

}
