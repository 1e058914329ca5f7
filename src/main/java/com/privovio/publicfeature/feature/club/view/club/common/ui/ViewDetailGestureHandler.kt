/*
 * Handles double taps on a zoomable detail view by toggling the scale between 1 and 2 with a
 * spring animation. When it zooms back out, it also springs the pan offset back to zero. Both
 * animations run in gestureCoroutineScope, so they can play at the same time. Each frame is
 * written into the shared ViewDetailState.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateTo
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * 圖片近看解手勢
 */
internal class ViewDetailGestureHandler(
    private val viewDetailState: ViewDetailState,
    private val gestureCoroutineScope: CoroutineScope
) {

    /**
     * This is an extension on PointerInputScope, so it must be called from a pointer input block,
     * and it suspends while tap detection runs.
     */
    suspend fun PointerInputScope.handle() = coroutineScope {
        // For example, a scale of 1.5 is above 1, so the target is 1 and the offset is reset; a
        // scale of 1 targets 2 and leaves the offset alone.
        detectTapGestures(
            onDoubleTap = { offset ->
                val zoomInSpringSpec = SpringSpec<Float>(stiffness = 200f)
                val moveInSpringSpec = SpringSpec<Offset>(stiffness = 200f)

                val targetScale =
                    if (viewDetailState.scale > 1f) 1f else 2f

                // 縮放動畫
                gestureCoroutineScope.launch {
                    // The animation starts from the current scale, so a double tap during a
                    // running zoom continues from the value already reached.
                    AnimationState(
                        initialValue = viewDetailState.scale
                    ).animateTo(targetScale, zoomInSpringSpec) {
                        // Each animation frame copies its value into viewDetailState.scale.
                        viewDetailState.scale = this.value
                    }
                }

                // 平移動畫（縮小時）
                if (targetScale == 1f) {
                    // The offset is reset only when zooming out; zooming in keeps the current
                    // offset.
                    gestureCoroutineScope.launch {
                        // Offset.VectorConverter lets AnimationState animate a two-dimensional
                        // Offset rather than a single Float.
                        AnimationState(
                            typeConverter = Offset.VectorConverter,
                            initialValue = viewDetailState.offset
                        ).animateTo(Offset.Zero, moveInSpringSpec) {
                            ///回到原始位置
                            viewDetailState.offset = this.value
                        }
                    }
                }
            }
        )
    }
}
