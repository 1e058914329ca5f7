/*
 * Turns one pointer gesture on a row of items into a click, a long press or a horizontal drag
 * selection. After the first down, the press visual runs in its own coroutine through pressScope.
 * A long-press timeout then decides between tap and long press, and touch slop decides whether a
 * drag follows. Every index comes from calculateSelectIndex, fed with the pointer x plus the
 * correction offset. Each path that returns normally calls onGestureEndState last, after its own
 * click, long-press-up or drag end or cancel callback.
 */
package com.privovio.indexk.ui.screen.forum.club

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitTouchSlopOrCancellation
import androidx.compose.foundation.gestures.horizontalDrag
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun AwaitPointerEventScope.actionSelectGesture(
    coroutineScope: CoroutineScope,
    pressScope: PressGestureScopeImpl,
    correctionValue: () -> Dp,
    onLongPressState: State<((Int) -> Unit)>,
    startXPx: Float,
    selectedItemWidthPx: Float,
    unselectItemWidthPx: Float,
    itemSpacingPx: Float,
    itemCountMax: Int,
    maxRangePx: Float,
    onSelectState: State<((Int) -> Unit)>,
    onDragEndState: State<(() -> Unit)>,
    onDragCancelState: State<(() -> Unit)>,
    onClickState: State<(() -> Unit)>,
    onLongPressUp: () -> Unit,
    onGestureEndState: State<(() -> Unit)>,
    interactionSource: MutableInteractionSource,
    pressedInteraction: MutableState<PressInteraction.Press?>,
    delayPressInteraction: State<(() -> Boolean)>,
    availableYMinValue: () -> Dp,
    availableYMaxValue: () -> Dp,
    onDragOutside: () -> Unit,
    onLongPress: (Int) -> Unit,
) {
    val down = awaitFirstDown()
    // Consuming the down keeps outer gesture detectors from also acting on it.
    down.consume()
    // Launched separately so the press interaction runs alongside the pointer loop instead of
    // blocking it.
    coroutineScope.launch {
        pressScope.handlePressInteraction(
            pressPoint = down.position,
            interactionSource = interactionSource,
            pressedInteraction = pressedInteraction,
            delayPressInteraction = delayPressInteraction
        )
    }

    val longPressTimeout = viewConfiguration.longPressTimeoutMillis
    var upOrCancel: PointerInputChange? = null
    var isLongPressed = false

    try {
        // wait for first tap up or long press
        upOrCancel = withTimeout(longPressTimeout) { waitForUpOrCancellation() }
        if (upOrCancel == null) {
            // waitForUpOrCancellation yields null when the up is consumed elsewhere or the pointer
            // leaves bounds, so the press is cancelled rather than released.
            pressScope.cancel() // tap-up was canceled
        } else {
            upOrCancel.consume()
            pressScope.release()
        }
    } catch (_: PointerEventTimeoutCancellationException) {
        // Reached when the pointer stays down past longPressTimeoutMillis.
        isLongPressed = true
        // Reload the cursor position when triggering a long press event.
        val correctionPx = correctionValue().toPx()
        // Example: a down at x 40px with a correction of 8dp at density 2 (16px) gives currentX
        // 56px.
        onLongPressState.value(
            calculateSelectIndex(
                itemStartX = startXPx,
                selectedItemWidth = selectedItemWidthPx,
                unselectItemWidth = unselectItemWidthPx,
                itemSpacing = itemSpacingPx,
                itemCountMax = itemCountMax,
                maxRange = maxRangePx,
                currentX = down.position.x + correctionPx
            )
        )
        pressScope.release()
    }

    // Yields null if the pointer lifts or is cancelled before passing slop. After a tap the
    // pointer is already up, so the click branch below runs. Only non-zero moves are consumed, and
    // an unconsumed change keeps the wait going.
    val dragAction = awaitTouchSlopOrCancellation(down.id) { change, _ ->
        if ((change.positionChange() != Offset.Zero)) {
            change.consume()
            pressScope.release()
        }
    }

    if (dragAction == null) {
        // upOrCancel stays null both when the timeout fired and when the tap was cancelled, so
        // isLongPressed tells the end of a long press apart.
        if (upOrCancel != null) {
            onClickState.value()
            onGestureEndState.value()
        } else if (isLongPressed) {
            onLongPressUp()
            onGestureEndState.value()
        } else {
            onGestureEndState.value()
        }
    } else {
        // Read once here, so the whole drag uses this value even if the correction changes
        // meanwhile.
        val correctionPx = correctionValue().toPx()
        // The first selection is reported where slop was crossed, before any drag event arrives.
        onSelectState.value(
            calculateSelectIndex(
                itemStartX = startXPx,
                selectedItemWidth = selectedItemWidthPx,
                unselectItemWidth = unselectItemWidthPx,
                itemSpacing = itemSpacingPx,
                itemCountMax = itemCountMax,
                maxRange = maxRangePx,
                currentX = dragAction.position.x + correctionPx
            )
        )

        // horizontalDrag returns true when the pointer lifts and false when it is cancelled, which
        // picks the end or cancel callback below.
        val successfulDrag = horizontalDrag(pointerId = dragAction.id) {
            // The vertical band runs from availableYMin to availableYMax plus this area's height,
            // widened by extendedTouchPadding on both sides.
            val yMin = availableYMinValue().toPx() - extendedTouchPadding.height
            val yMax =
                availableYMaxValue().toPx() + this.size.height + extendedTouchPadding.height
            // The left bound moves left by correctionPx and the right bound is unbounded. With
            // 16px of correction, the left bound is -16px.
            val isOutside = it.isNotInside(
                minX = 0f - correctionPx,
                maxX = Float.MAX_VALUE,
                minY = yMin,
                maxY = yMax
            )
            if (isOutside) {
                onDragOutside()
                // Outside the band, itemCountMax is reported in place of a computed index.
                onSelectState.value(itemCountMax)
            } else {
                onLongPress(itemCountMax)
                val selectIndex = calculateSelectIndex(
                    itemStartX = startXPx,
                    selectedItemWidth = selectedItemWidthPx,
                    unselectItemWidth = unselectItemWidthPx,
                    itemSpacing = itemSpacingPx,
                    itemCountMax = itemCountMax,
                    maxRange = maxRangePx,
                    currentX = it.position.x + correctionPx
                )
                onSelectState.value(selectIndex)

            }
            // Each drag change is consumed so that other detectors ignore it.
            it.consume()
        }
        if (successfulDrag) {
            onDragEndState.value()
        } else {
            onDragCancelState.value()
        }
        onGestureEndState.value()
    }
}
