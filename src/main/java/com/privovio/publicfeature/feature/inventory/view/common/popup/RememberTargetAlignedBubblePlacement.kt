/*
 * Positions a popup bubble horizontally so its arrow sits over a target, and moves the arrow
 * itself when the bubble would run past the parent's edges. One overload derives the target's
 * center x from layout coordinates and delegates to the other. That overload combines the parent
 * width, the target x, the arrow's first observed x and the bubble width measured in its own
 * layout modifier. Measuring writes bubbleWidth state, which triggers a recomposition that
 * computes the offset. Until every input is known, the bubble stays fully transparent.
 */
package com.privovio.publicfeature.feature.inventory.view.common.popup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import com.privovio.publicfeature.feature.inventory.view.common.popup.data.TargetAlignedBubblePlacement

/** Aligns the bubble so that its arrow points at the horizontal center of the target. */
@Composable
fun rememberTargetAlignedBubblePlacement(
    targetCoordinates: LayoutCoordinates?,
    parentCoordinates: LayoutCoordinates?,
    arrowCoordinates: LayoutCoordinates?,
): TargetAlignedBubblePlacement = rememberTargetAlignedBubblePlacement(
    targetXInParentProvider = { parentWidth ->
        if (
            targetCoordinates != null &&
            parentCoordinates != null &&
            targetCoordinates.isAttached &&
            parentCoordinates.isAttached
        ) {
            // Converts the point at half the target's width into the parent's space, giving the
            // target's horizontal center; missing or detached coordinates yield null instead.
            parentCoordinates.localPositionOf(
                sourceCoordinates = targetCoordinates,
                relativeToSource = Offset(x = targetCoordinates.size.width / 2f, y = 0f)
            ).x.toInt()
        } else {
            null
        }
    },
    parentCoordinates = parentCoordinates,
    arrowCoordinates = arrowCoordinates,
)

@Composable
fun rememberTargetAlignedBubblePlacement(
    targetXInParentProvider: (parentWidth: Int) -> Int?,
    parentCoordinates: LayoutCoordinates?,
    arrowCoordinates: LayoutCoordinates?,
): TargetAlignedBubblePlacement {
    val density = LocalDensity.current
    var bubbleWidth by remember { mutableStateOf(0) }
    val parentWidth =
        parentCoordinates
            ?.takeIf { it.isAttached }
            ?.size
            ?.width
    val targetX = parentWidth?.let { targetXInParentProvider(it) }
    val arrowBounds =
        arrowCoordinates
            ?.takeIf { it.isAttached }
            ?.boundsInParent()
    val arrowX = arrowBounds?.center?.x?.toInt()
    val initialArrowXValue =
        remember(bubbleWidth) {
            mutableStateOf<Int?>(null)
        }

    SideEffect {
        // Only the first non-null value is kept, so later arrow moves caused by arrowOffsetX don't
        // feed back into the offset.
        if (initialArrowXValue.value == null && arrowX != null) {
            initialArrowXValue.value = arrowX
        }
    }

    val arrowStartX = initialArrowXValue.value
    // Set only when the bubble had to be clamped and the arrow must move instead
    var arrowOffsetX: Dp? = null
    val offsetX =
        if (
            parentWidth != null &&
            targetX != null &&
            arrowStartX != null &&
            bubbleWidth > 0
        ) {
            val desiredOffsetX = targetX - arrowStartX
            val maxOffsetX = (parentWidth - bubbleWidth).coerceAtLeast(0)
            // Example: parentWidth 300, bubbleWidth 200, targetX 280 and arrowStartX 20 give
            // desired 260, max 100 and clamped 100. The arrow is then moved to 180 px from the
            // bubble's start, converted to dp.
            val clampedOffsetX = desiredOffsetX.coerceAtLeast(0).coerceAtMost(maxOffsetX)
            if (clampedOffsetX != desiredOffsetX) {
                arrowOffsetX = with(density) { (targetX - clampedOffsetX).toDp() }
            }
            clampedOffsetX
        } else {
            0
        }

    val modifier =
        Modifier
            .alpha(
                if (
                    parentWidth != null &&
                    targetX != null &&
                    initialArrowXValue.value != null &&
                    bubbleWidth > 0
                ) {
                    1f
                } else {
                    0f
                },
            ).layout { measurable, constraints ->
                val placeable = measurable.measure(constraints)
                if (placeable.width != bubbleWidth) {
                    // Written only on change; the write invalidates readers of bubbleWidth and
                    // starts the pass that computes offsetX.
                    bubbleWidth = placeable.width
                }
                layout(
                    width = constraints.maxWidth,
                    height = placeable.height,
                ) {
                    // The layout spans the full max width, so the bubble can be placed anywhere
                    // across it at the computed offset.
                    placeable.place(x = offsetX, y = 0)
                }
            }

    return TargetAlignedBubblePlacement(
        modifier = modifier,
        arrowOffsetXFromStart = arrowOffsetX,
    )
}
