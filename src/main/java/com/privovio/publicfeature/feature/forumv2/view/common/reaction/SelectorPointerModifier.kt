/*
 * Wires reaction-selection gestures to two kinds of targets: the content, which hands each gesture
 * to detectSelectionGesture, and each selector icon, which handles its own tap and
 * press-then-drag. Each modifier records its own left edge in window coordinates, and passes it
 * with selectorLeftInWindow to computeSelectedIndex so that a pointer x turns into an icon index.
 * The caller owns the shared state (touchState, actionSelectedIndex, isShowSelector) and reads it
 * to draw the selector. Every gesture that reaches its end calls selectionEndAction.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.reaction

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.horizontalDrag
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalHapticFeedback

import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionTypeV2

/**
 * 內容物上的長按／拖曳選取手勢，實際流程見 [detectSelectionGesture]。
 */
@Composable
internal fun Modifier.reactionSelectorPointerModifier(
    availableYMinPx: Float,
    availableYMaxPx: Float,
    longPressTimeoutMillis: Long,
    itemStartXPx: Float,
    selectedIconSizePx: Float,
    unselectedIconSizePx: Float,
    iconSpacingPx: Float,
    maxRangePx: Float,
    onReactionSelected: (ForumReactionTypeV2) -> Unit,
    selectionEndAction: () -> Unit,
    onClick: () -> Unit,
    touchState: MutableState<TouchState>,
    isShowSelector: MutableState<Boolean>,
    selectorLeftInWindow: MutableFloatState,
    actionSelectedIndex: MutableState<Int?>
): Modifier {
    // 保存內容物左邊界
    val contentLeftInWindow = remember { mutableFloatStateOf(0f) }

    // Read here during composition, because the pointerInput block is not composable and cannot
    // read a CompositionLocal itself.
    val hapticFeedback = LocalHapticFeedback.current

    // The window position is refreshed on every layout, so the drag math always uses the content's
    // current x. When any key passed to pointerInput changes, the gesture coroutine restarts.
    return this
        .onGloballyPositioned { contentLeftInWindow.floatValue = it.positionInWindow().x }
        .pointerInput(
            availableYMinPx,
            availableYMaxPx,
            longPressTimeoutMillis,
            itemStartXPx,
            selectedIconSizePx,
            unselectedIconSizePx,
            iconSpacingPx,
            maxRangePx,
            onReactionSelected,
            onClick
        ) {
            // Each pass handles exactly one gesture. awaitEachGesture then waits until all
            // pointers are up before it starts the next one.
            awaitEachGesture {
                detectSelectionGesture(
                    longPressTimeoutMillis = longPressTimeoutMillis,
                    availableYMinPx = availableYMinPx,
                    availableYMaxPx = availableYMaxPx,
                    hapticFeedback = hapticFeedback,
                    selectorLeftInWindow = selectorLeftInWindow,
                    contentLeftInWindow = contentLeftInWindow,
                    selectedIconSizePx = selectedIconSizePx,
                    unselectedIconSizePx = unselectedIconSizePx,
                    iconSpacingPx = iconSpacingPx,
                    itemStartXPx = itemStartXPx,
                    maxRangePx = maxRangePx,
                    onReactionSelected = onReactionSelected,
                    onClick = onClick,
                    touchState = touchState,
                    isShowSelector = isShowSelector,
                    actionSelectedIndex = actionSelectedIndex,
                    selectionEndAction = selectionEndAction
                )
            }
        }
}

/**
 * selector 中單一圖示的手勢 Modifier，[index] 為該圖示在 [selectableReactionTypes] 中的位置。
 */
@Composable
internal fun reactionItemPointerModifier(
    index: Int,
    longPressTimeoutMillis: Long,
    itemStartXPx: Float,
    selectedIconSizePx: Float,
    unselectedIconSizePx: Float,
    iconSpacingPx: Float,
    maxRangePx: Float,
    onReactionSelected: (ForumReactionTypeV2) -> Unit,
    selectionEndAction: () -> Unit,
    touchState: MutableState<TouchState>,
    selectorLeftInWindow: MutableFloatState,
    actionSelectedIndex: MutableState<Int?>
): Modifier {
    // 保存圖示左邊界
    val itemLeftInWindow = remember { mutableFloatStateOf(0f) }

    // Keyed on Unit, so the gesture block is never restarted and keeps the parameter values it
    // captured when it first started.
    return Modifier
        .onGloballyPositioned { coordinates ->
            itemLeftInWindow.floatValue = coordinates.positionInWindow().x
        }
        .pointerInput(Unit) {
            awaitEachGesture {
                // The down is consumed, and this icon becomes the current selection right away,
                // before it is known whether the gesture is a tap or a hold.
                val down = awaitFirstDown()
                down.consume()
                touchState.value = TouchState.LONG_PRESS
                actionSelectedIndex.value = index

                // The result is null when the timeout expires or when the pointer is cancelled.
                // Only a real lift within the timeout counts as a tap.
                val up = withTimeoutOrNull(longPressTimeoutMillis) { waitForUpOrCancellation() }
                if (up != null) {
                    // 點擊圖示直接選取
                    up.consume()
                    // getOrNull skips the callback when index is outside selectableReactionTypes
                    // instead of throwing.
                    selectableReactionTypes.getOrNull(index)?.let(onReactionSelected)
                    selectionEndAction()
                    return@awaitEachGesture
                }

                // 按住後拖曳，跟隨位置切換選取
                val dragEnded = horizontalDrag(down.id) { change ->
                    actionSelectedIndex.value = computeSelectedIndex(
                        itemStartXPx = itemStartXPx,
                        selectedIconSizePx = selectedIconSizePx,
                        unselectedIconSizePx = unselectedIconSizePx,
                        iconSpacingPx = iconSpacingPx,
                        maxRangePx = maxRangePx,
                        selectorLeftInWindow = selectorLeftInWindow.floatValue,
                        pointerXInWindow = change.position.x,
                        contentLeftInWindow = itemLeftInWindow.floatValue
                    )
                    // change.position is local to this icon, which is why itemLeftInWindow rather
                    // than the content's edge is passed as the left offset.
                    change.consume()
                }

                // horizontalDrag returns true when the finger lifts and false when the gesture is
                // cancelled. Only a lift commits the selection, and a null or out-of-range index
                // commits nothing.
                if (dragEnded) {
                    actionSelectedIndex.value
                        ?.takeIf { it in selectableReactionTypes.indices }
                        ?.let { onReactionSelected(selectableReactionTypes[it]) }
                }

                // Runs after both a lifted drag and a cancelled one. The tap path already called
                // it before returning early.
                selectionEndAction()
            }
        }
}
