/*
 * Turns a press on a reaction control into either a click or a long-press reaction picker, running
 * once per gesture as a Compose pointer input handler. A press lifted before the timeout calls the
 * click callback; holding past it shows the selector, sets the touch state and plays a haptic
 * tick. After that, dragging maps the finger's window x to a reaction index through
 * computeSelectedIndex, and its y to inside or outside the selector. Lifting after a drag reports
 * the matching entry of selectableReactionTypes, if any, and then calls selectionEndAction.
 * Results leave this handler only through the state holders and callbacks passed in.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.reaction

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitTouchSlopOrCancellation
import androidx.compose.foundation.gestures.horizontalDrag
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChange
import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionTypeV2

/**
 * 自訂反應選單的手勢處理器
 *
 */
private class ReactionSelectorGestureHandler(
    private val longPressTimeoutMillis: Long,
    private val hapticFeedback: HapticFeedback,
    private val selectionEndAction: () -> Unit,
    private val touchState: MutableState<TouchState>,
    private val isShowSelector: MutableState<Boolean>,
    private val contentLeftInWindow: MutableFloatState,
    private val itemStartXPx: Float,
    private val selectedIconSizePx: Float,
    private val unselectedIconSizePx: Float,
    private val iconSpacingPx: Float,
    private val maxRangePx: Float,
    private val selectorLeftInWindow: MutableFloatState,
    private val actionSelectedIndex: MutableState<Int?>,
    private val availableYMinPx: Float,
    private val availableYMaxPx: Float,
    private val currentOnReactionSelected: State<(ForumReactionTypeV2) -> Unit>,
    private val currentOnClick: State<() -> Unit>
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        // awaitEachGesture reruns this block for each new gesture once all pointers are up, so
        // upOrCancel starts as null every time.
        awaitEachGesture {
            // 等待手指按下
            val down = awaitFirstDown().also { it.consume() }
            // Stays null when the long-press timeout fires; later, a non-null value marks a short
            // press.
            var upOrCancel: PointerInputChange? = null
            // withTimeout throws PointerEventTimeoutCancellationException if no up arrives in
            // time: with 500 ms, lifting at 300 ms is a short press, while holding to 500 ms is a
            // long press. A null from waitForUpOrCancellation, meaning the gesture was cancelled,
            // ends it with no callback at all.
            try {
                // 等待長按超時
                upOrCancel = withTimeout(longPressTimeoutMillis) {
                    // 此處會一直等待，直到手指抬起或被取消
                    waitForUpOrCancellation()
                }?.also { it.consume() } ?: return@awaitEachGesture
            } catch (e: PointerEventTimeoutCancellationException) {
                // 長按超時
                touchState.value = TouchState.LONG_PRESS
                isShowSelector.value = true
                // 觸發長按震動回饋
                hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
            }

            // 等待手指移動
            val afterLongPress = awaitTouchSlopOrCancellation(down.id) { change, _ ->
                val isDragged = change.positionChange() != Offset.Zero
                if(isDragged) {
                    // Consuming the change makes awaitTouchSlopOrCancellation return it as the
                    // drag start; if it is left unconsumed, the wait continues.
                    change.consume()
                }
            }
            // Null when the pointer is already up, lifts before crossing touch slop, or the
            // gesture is cancelled.
            if (afterLongPress == null) {
                // 如果取消了手勢，判斷是否為短按
                if (upOrCancel != null) {
                    currentOnClick.value.invoke()
                } else {
                    // A long press released without dragging only changes the touch state;
                    // selectionEndAction is not called on this path.
                    touchState.value = TouchState.LONG_PRESS_UP
                }
                return@awaitEachGesture
            }

            // 計算目前選擇的圖示索引
            actionSelectedIndex.value =
                computeSelectedIndex(
                    itemStartXPx = itemStartXPx,
                    selectedIconSizePx = selectedIconSizePx,
                    unselectedIconSizePx = unselectedIconSizePx,
                    iconSpacingPx = iconSpacingPx,
                    maxRangePx = maxRangePx,
                    selectorLeftInWindow = selectorLeftInWindow,
                    touchXInWindow = afterLongPress.position.x,
                    contentLeftInWindow = contentLeftInWindow.floatValue
                )

            // 拖曳手勢
            val click = horizontalDrag(afterLongPress.id) { starterChange ->
                if (starterChange.position.y < availableYMinPx || starterChange.position.y > availableYMaxPx) {
                    // 手勢在選單外時
                    touchState.value = TouchState.DRAG_OUTSIDE
                    // For example, with availableYMinPx 0 and availableYMaxPx 200, a touch at y
                    // 250 clears the index, so lifting there selects nothing.
                    actionSelectedIndex.value = null
                } else {
                    // 手勢在選單內時
                    touchState.value = TouchState.LONG_PRESS
                    actionSelectedIndex.value =
                        computeSelectedIndex(
                            itemStartXPx = itemStartXPx,
                            selectedIconSizePx = selectedIconSizePx,
                            unselectedIconSizePx = unselectedIconSizePx,
                            iconSpacingPx = iconSpacingPx,
                            selectorLeftInWindow = selectorLeftInWindow,
                            maxRangePx = maxRangePx,
                            touchXInWindow = starterChange.position.x,
                            contentLeftInWindow = contentLeftInWindow.floatValue
                        )
                }
                // Consumed so that other pointer handlers do not also act on this drag.
                starterChange.consume()
            }

            // 如果拖曳手勢成功了
            if (click) {
                // click is true when the drag ends with the pointer lifted and false when it is
                // cancelled; a null or out-of-range index reports no reaction.
                actionSelectedIndex.value
                    ?.takeIf { it in selectableReactionTypes.indices }
                    ?.let { selectedIndex ->
                        val selectedItem = selectableReactionTypes[selectedIndex]
                        currentOnReactionSelected.value.invoke(
                            selectedItem
                        )
                    }
                // Runs after a lifted drag whether or not a reaction was reported, and the
                // cancelled branch calls it too.
                selectionEndAction()
            } else {
                // 如果拖曳手勢失敗了
                selectionEndAction()
            }
        }
    }
}
