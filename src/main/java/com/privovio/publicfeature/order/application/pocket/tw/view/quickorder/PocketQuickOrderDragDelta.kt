/*
 * Moves the drag offset by a pixel delta as an immediate snap with no animation, setting it to the
 * current value plus delta.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.quickorder

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

/** Snap [dragOffset] by [delta]（pixel）。draggableState 用此推進拖曳。 */
internal suspend fun snapDragOffsetBy(dragOffset: Animatable<Float, AnimationVector1D>, delta: Float) {
    dragOffset.snapTo(dragOffset.value + delta)
}
