/*
 * Turns touches on one reaction icon into a tap, a long press or a horizontal drag across the
 * reaction selector, in a fixed order: first down, a timed wait for release, a wait for touch
 * slop, then drag tracking. The shared touchState, actionSelectedIndex and iconLeftInWindow states
 * are written and read here, so whatever draws the selector can follow the phase and the
 * highlighted index while the finger moves. The callback is read from currentOnReactionSelected at
 * call time. selectionEndAction runs after a tap or a finished drag. It does not run after a long
 * press released without moving, where only the touch state changes.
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
import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChange
import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionTypeV2

/**
 * The index is this icon's position in selectableReactionTypes and only picks the reaction on a
 * tap. During a drag, the index comes from the touch X position instead.
 */
internal class ForumReactionSelectorGestureHandler(
    private val longPressTimeoutMillis: Long,
    private val selectionEndAction: () -> Unit,
    private val index: Int,
    private val touchState: MutableState<TouchState>,
    private val iconLeftInWindow: MutableFloatState,
    private val itemStartXPx: Float,
    private val selectedIconSizePx: Float,
    private val unselectedIconSizePx: Float,
    private val iconSpacingPx: Float,
    private val maxRangePx: Float,
    private val selectorLeftInWindow: MutableFloatState,
    private val actionSelectedIndex: MutableState<Int?>,
    private val currentOnReactionSelected: State<(ForumReactionTypeV2) -> Unit>,
    ) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        awaitEachGesture {
            // Consuming the down marks it as handled for other pointer handlers that check
            // consumption.
            val down = awaitFirstDown().also { it.consume() }

            // 2. 檢測長按或取消
            val longPressOrCancel: PointerInputChange? = try {
                // A release inside the timeout returns that change and a cancellation returns
                // null. Running past the timeout throws, which is caught below as the long-press
                // case.
                withTimeout(longPressTimeoutMillis) {
                    waitForUpOrCancellation()
                }?.also { it.consume() }
            } catch (e: PointerEventTimeoutCancellationException) {
                // 超過長按時間 進入長按狀態
                setTouchState(touchState, TouchState.LONG_PRESS)
                // Returning null makes a timed-out press look the same as a cancelled one to the
                // checks below.
                null
            }

            // 3. 等待滑動超過觸控閾值或取消
            val drag = awaitTouchSlopOrCancellation(down.id) { change, _ ->
                if (change.positionChange() != Offset.Zero) change.consume()
            }
            //各種狀態判斷
            if (drag == null) {
                //drag為空代表沒有滑動
                if (longPressOrCancel != null) {
                    //longPressOrCancel不為空代表它只有短短短暫的觸碰 釋放時間很快
                    // click
                    if (index in selectableReactionTypes.indices) {
                        // On a tap, the icon's own index maps to its reaction type. An
                        // out-of-range index reports nothing, but the selector still ends.
                        currentOnReactionSelected.value(
                            selectableReactionTypes[index]
                        )
                    }
                    selectionEndAction()
                } else {
                    //drag與longPressOrCancel都為空 沒有滑動也不是短按 標記為長按放開
                    setTouchState(touchState, TouchState.LONG_PRESS_UP)
                }
            } else {
                // Crossing the touch slop already highlights an icon from the position where slop
                // was crossed, before any further move arrives.
                setActionSelectedIndex(actionSelectedIndex,
                    computeSelectedIndex(
                        itemStartXPx = itemStartXPx,
                        selectedIconSizePx = selectedIconSizePx,
                        unselectedIconSizePx = unselectedIconSizePx,
                        iconSpacingPx = iconSpacingPx,
                        maxRangePx = maxRangePx,
                        selectorLeftInWindow = selectorLeftInWindow,
                        touchPositionX = drag.position.x,
                        iconLeftInWindow = readIconLeftInWindow(iconLeftInWindow)
                    )
                )

                // 4. horizontalDrag implementation
                if (horizontalDrag(drag.id) { change ->
                        // 每次拖動时更新 selectedIndex
                        setTouchState(touchState, TouchState.LONG_PRESS)
                        // iconLeftInWindow is read again on every move event rather than captured
                        // once at drag start.
                        val newSelectedIndex = computeSelectedIndex(
                            itemStartXPx = itemStartXPx,
                            selectedIconSizePx = selectedIconSizePx,
                            unselectedIconSizePx = unselectedIconSizePx,
                            iconSpacingPx = iconSpacingPx,
                            maxRangePx = maxRangePx,
                            selectorLeftInWindow = selectorLeftInWindow,
                            touchPositionX = change.position.x,
                            iconLeftInWindow = readIconLeftInWindow(iconLeftInWindow)

                        )
                        setActionSelectedIndex(actionSelectedIndex, newSelectedIndex)
                        change.consume()
                    }
                ) {
                    // 手勢結束時執行的操作
                    // 執行點擊選定的操作
                    readActionSelectedIndex(actionSelectedIndex)?.let { index ->
                        if (index in selectableReactionTypes.indices) {
                            // horizontalDrag returned true, so the pointer was lifted. The last
                            // highlighted index, if set and in range, becomes the chosen reaction.
                            currentOnReactionSelected.value(
                                selectableReactionTypes[index]
                            )
                        }
                    }
                    selectionEndAction()
                } else {
                    // A cancelled drag ends the selector without reporting any reaction.
                    selectionEndAction()
                }}
            }
        }

}
