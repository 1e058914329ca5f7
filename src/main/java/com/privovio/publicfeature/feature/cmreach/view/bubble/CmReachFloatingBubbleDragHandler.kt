/*
 * Turns drag gestures on the bubble into pixel offsets held in shared MutableFloatState, clamping
 * them while the finger moves. On release it checks whether the bubble's centre is within
 * closeThresholdPx of the point at half the width and closeCenterYPx. If it is, onClose runs.
 * Otherwise, as on cancel, the bubble snaps to the nearer side and its position is reported as
 * ratios through onPositionChanged. isDragging is true only from drag start until end or cancel.
 */
package com.privovio.publicfeature.feature.cmreach.view.bubble

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class CmReachFloatingBubbleDragHandler(
    private val isDragging: MutableState<Boolean>,
    private val edgePaddingPx: Float,
    private val bubbleSizePx: Float,
    private val bottomPaddingPx: Float,
    private val boxWithConstraintsScope: BoxWithConstraintsScope,
    private val closeCenterYPx: Float,
    private val closeThresholdPx: Float,
    private val onClose: () -> Unit,
    private val dragOffsetPx: MutableFloatState,
    private val dragOffsetYPx: MutableFloatState,
    private val maxOffsetPx: Float,
    private val maxYOffsetPx: Float,
    private val onPositionChanged: (Float, Float) -> Unit
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // The Y offset is measured upward from the bottom padding, so dragAmount.y is subtracted.
        // While dragging, Y may fall to -bottomPaddingPx, and settling lifts it back to 0.
        detectDragGestures(
            onDragStart = {
                isDragging.value = true
            },
            onDragEnd = {
                isDragging.value = false
                val bubbleCenterX = edgePaddingPx + dragOffsetPx.floatValue + (bubbleSizePx / 2)
                val bubbleCenterY = bottomPaddingPx + dragOffsetYPx.floatValue + (bubbleSizePx / 2)
                val dx = bubbleCenterX - (boxWithConstraintsScope.constraints.maxWidth / 2f)
                val dy = bubbleCenterY - closeCenterYPx
                val isInCloseArea =
                        (dx * dx) + (dy * dy) < closeThresholdPx * closeThresholdPx
                if (isInCloseArea) {
                    // Reached only when the squared distance is strictly below the squared
                    // threshold. For example, dx=30 and dy=40 give 2500, which is inside a 60 px
                    // threshold (3600) but not a 50 px one (2500).
                    onClose()
                } else {
                    settleToLegalPosition(
                            maxOffsetPx = maxOffsetPx,
                            maxYOffsetPx = maxYOffsetPx,
                            onPositionChanged = onPositionChanged,
                            dragOffsetPx = dragOffsetPx,
                            dragOffsetYPx = dragOffsetYPx
                    )
                }
            },
            onDragCancel = {
                isDragging.value = false
                settleToLegalPosition(
                        maxOffsetPx = maxOffsetPx,
                        maxYOffsetPx = maxYOffsetPx,
                        onPositionChanged = onPositionChanged,
                        dragOffsetPx = dragOffsetPx,
                        dragOffsetYPx = dragOffsetYPx
                )
            },
            onDrag = { change, dragAmount ->
                change.consume()
                dragOffsetPx.floatValue =
                        (dragOffsetPx.floatValue + dragAmount.x).coerceIn(0f, maxOffsetPx)
                dragOffsetYPx.floatValue =
                        (dragOffsetYPx.floatValue - dragAmount.y)
                            .coerceIn(-bottomPaddingPx, maxYOffsetPx)
            }
        )
    }

    // Snaps the bubble to the nearer horizontal edge, keeps it above the bottom and reports the ratios.
    private fun settleToLegalPosition(
        maxOffsetPx: Float,
        maxYOffsetPx: Float,
        onPositionChanged: (Float, Float) -> Unit,
        dragOffsetPx: MutableFloatState,
        dragOffsetYPx: MutableFloatState
    ) {
        // Snaps right only when the bubble is more than halfway across. Exactly 0.5 snaps left,
        // and so does a maxOffsetPx of 0, which also avoids dividing by zero.
        val shouldSnapRight = maxOffsetPx > 0f && (dragOffsetPx.floatValue / maxOffsetPx) > 0.5f
        dragOffsetPx.floatValue = if (shouldSnapRight) maxOffsetPx else 0f
        dragOffsetYPx.floatValue = dragOffsetYPx.floatValue.coerceAtLeast(0f)
        // X is reported only as 0 or 1. The Y ratio is the lifted offset over maxYOffsetPx, so 150
        // of 600 gives 0.25, and it is 0 when there is no vertical room.
        onPositionChanged(
                if (shouldSnapRight) 1f else 0f,
                if (maxYOffsetPx > 0f) dragOffsetYPx.floatValue / maxYOffsetPx else 0f
        )
    }
}
