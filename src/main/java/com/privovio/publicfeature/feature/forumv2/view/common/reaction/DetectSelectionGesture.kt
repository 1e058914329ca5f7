/*
 * Classifies one pointer gesture on the content as a tap, a long-press release, or a long-press
 * drag, and drives selection from it. It must run inside awaitEachGesture, because it consumes the
 * first down and returns when that gesture is over. First the long-press timeout is raced against
 * a lift. Then it waits for touch slop to decide whether a drag begins. During a drag, each x is
 * mapped to an index through computeSelectedIndex, and the index is cleared whenever y leaves the
 * allowed band.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.reaction

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitTouchSlopOrCancellation
import androidx.compose.foundation.gestures.horizontalDrag
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException
import androidx.compose.ui.input.pointer.positionChange

import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionTypeV2

/**
 * 偵測含滑動的選取手勢。
 *
 * 流程：
 * - 按下後若沒在 [longPressTimeoutMillis] 內抬起 → 顯示 selector、震動
 * - 手指移動超過觸控閾值 → 進入拖曳（跟隨位置選取）
 * - 按下後沒移動就抬起 → 走 [onClick]
 * - 長按後沒移動就抬起 → [touchState] 設為 LONG_PRESS_UP
 * - 拖曳階段若離開可用區間 → 清空 [actionSelectedIndex]，抬起時不觸發選取
 * - 拖曳結束時觸發目前的選取 → 呼叫 [onReactionSelected]
 * - 拖曳結束後呼叫 [selectionEndAction]
 */
internal suspend fun AwaitPointerEventScope.detectSelectionGesture(
    longPressTimeoutMillis: Long,
    availableYMinPx: Float,
    availableYMaxPx: Float,
    hapticFeedback: HapticFeedback,
    onReactionSelected: (ForumReactionTypeV2) -> Unit,
    selectionEndAction: () -> Unit,
    onClick: () -> Unit,
    touchState: MutableState<TouchState>,
    isShowSelector: MutableState<Boolean>,
    selectorLeftInWindow: MutableFloatState,
    contentLeftInWindow: MutableFloatState,
    itemStartXPx: Float,
    selectedIconSizePx: Float,
    unselectedIconSizePx: Float,
    iconSpacingPx: Float,
    maxRangePx: Float,
    actionSelectedIndex: MutableState<Int?>
) {
    val down = awaitFirstDown()
    down.consume()

    // withTimeout throws PointerEventTimeoutCancellationException on expiry. For example, with a
    // 500 ms timeout, lifting at 300 ms yields a non-null firstUp, while holding past 500 ms
    // yields null and shows the selector. A cancelled pointer ends the gesture with the selector
    // hidden.
    val firstUp = try {
        withTimeout(longPressTimeoutMillis) { waitForUpOrCancellation() }
            ?.also { it.consume() } ?: return
    } catch (e: PointerEventTimeoutCancellationException) {
        // 長按成立：顯示選單、回饋震動
        touchState.value = TouchState.LONG_PRESS
        isShowSelector.value = true
        hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
        null
    }

    // Consuming a moving change is what makes this call return it as the drag start. A zero-offset
    // change is left unconsumed, so waiting continues.
    val dragStart = awaitTouchSlopOrCancellation(down.id) { change, _ ->
        if (change.positionChange() != Offset.Zero) {
            change.consume()
        }
    }

    // With no drag, the outcome depends on firstUp. A quick lift means onClick, and a long press
    // released in place only sets LONG_PRESS_UP. Both paths return before selectionEndAction is
    // called.
    if (dragStart == null) {
        if (firstUp != null) {
            onClick()
        } else {
            touchState.value = TouchState.LONG_PRESS_UP
        }
        return
    }

    // 拖曳初始點落在目前選取點
    actionSelectedIndex.value = computeSelectedIndex(
        itemStartXPx = itemStartXPx,
        selectedIconSizePx = selectedIconSizePx,
        unselectedIconSizePx = unselectedIconSizePx,
        iconSpacingPx = iconSpacingPx,
        maxRangePx = maxRangePx,
        selectorLeftInWindow = selectorLeftInWindow.floatValue,
        pointerXInWindow = dragStart.position.x,
        contentLeftInWindow = contentLeftInWindow.floatValue
    )

    val dragEnded = horizontalDrag(dragStart.id) { change ->
        val yOutOfRange = change.position.y < availableYMinPx || change.position.y > availableYMaxPx
        if (yOutOfRange) {
            touchState.value = TouchState.DRAG_OUTSIDE
            actionSelectedIndex.value = null
        } else {
            touchState.value = TouchState.LONG_PRESS
            val newSelected = computeSelectedIndex(
                itemStartXPx = itemStartXPx,
                selectedIconSizePx = selectedIconSizePx,
                unselectedIconSizePx = unselectedIconSizePx,
                iconSpacingPx = iconSpacingPx,
                maxRangePx = maxRangePx,
                selectorLeftInWindow = selectorLeftInWindow.floatValue,
                pointerXInWindow = change.position.x,
                contentLeftInWindow = contentLeftInWindow.floatValue
            )
            actionSelectedIndex.value = newSelected
        }
        change.consume()
    }

    // True only if the finger lifts. A cancelled drag commits nothing, and neither does a null
    // index or one outside selectableReactionTypes.
    if (dragEnded) {
        // 拖曳拖出區域 → 不觸發選取
        actionSelectedIndex.value
            ?.takeIf { it in selectableReactionTypes.indices }
            ?.let { onReactionSelected(selectableReactionTypes[it]) }
    }

    // Reached after every drag, whether it was lifted or cancelled.
    selectionEndAction()
}
