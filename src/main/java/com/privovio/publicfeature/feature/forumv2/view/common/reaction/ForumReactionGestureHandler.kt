/*
 * Turns pointer input on a reaction control into calls of forumReactionGesture, one call per
 * gesture. The handler keeps no state of its own. It captures settings, callbacks, pixel measures
 * and MutableState holders when it is built, and passes them on unchanged. Because the gesture
 * code and the composable share those holders, composition sees every value written to them during
 * a gesture, and later gestures read the latest values.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.reaction

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionTypeV2

/**
 * 表情圖示手勢處理器
 * 負責表情選擇器的點擊、拖曳選取與長壓判斷
 * 透過參數接收所需 state 與 callback
 */
internal class ForumReactionGestureHandler(
    // --- 設定與環境 ---
    private val longPressTimeoutMillis: Long,
    private val hapticFeedback: HapticFeedback,

    // --- Callback ---
    private val onReactionSelected: (ForumReactionTypeV2) -> Unit,
    private val selectionEndAction: () -> Unit,
    private val onClick: () -> Unit,

    // --- State Delegates ---
    private val touchStateDelegate: MutableState<TouchState>,
    private val isShowSelectorDelegate: MutableState<Boolean>,
    private val contentLeftInWindowDelegate: MutableFloatState,
    // --- 座標與尺寸參數 ---
    private val itemStartXPx: Float,
    private val selectedIconSizePx: Float,
    private val unselectedIconSizePx: Float,
    private val iconSpacingPx: Float,
    private val maxRangePx: Float,
    private val selectorLeftInWindowDelegate: MutableFloatState,
    private val actionSelectedIndexDelegate: MutableState<Int>,
    private val availableYMinPx: Float,
    private val availableYMaxPx: Float
) : PointerInputEventHandler {

    /**
     * Runs as the suspending pointer-input coroutine. The Long, Float and callback parameters are
     * fixed for each instance, so only the values inside the State holders can change between
     * gestures.
     */
    override suspend fun PointerInputScope.invoke() {
        // awaitEachGesture runs its block again only after all pointers are up. Each touch
        // sequence therefore gets a fresh call, and anything carried over from an earlier gesture
        // lives only in the shared holders.
        awaitEachGesture {
            forumReactionGesture(
                longPressTimeoutMillis = longPressTimeoutMillis,
                hapticFeedback = hapticFeedback,
                onReactionSelected = onReactionSelected,
                selectionEndAction = selectionEndAction,
                onClick = onClick,
                touchStateDelegate = touchStateDelegate,
                isShowSelectorDelegate = isShowSelectorDelegate,
                contentLeftInWindowDelegate = contentLeftInWindowDelegate,
                itemStartXPx = itemStartXPx,
                selectedIconSizePx = selectedIconSizePx,
                unselectedIconSizePx = unselectedIconSizePx,
                iconSpacingPx = iconSpacingPx,
                maxRangePx = maxRangePx,
                selectorLeftInWindowDelegate = selectorLeftInWindowDelegate,
                actionSelectedIndexDelegate = actionSelectedIndexDelegate,
                availableYMinPx = availableYMinPx,
                availableYMaxPx = availableYMaxPx
            )
        }
    }
}
