/*
 * Streams the sheet's current and target values as pairs into bottomSheetValueObserver, which
 * cancels, runs the chosen option or raises a dialog flag. One IntRef counter is shared across
 * every call so that show counts persist between emissions, and collect() suspends until the
 * calling coroutine is cancelled.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.dialog

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumMoreOption
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach

/**
 * 收集 bottomSheet current 與 target 變化，繼而做必要的處理
 *
 */
@OptIn(ExperimentalMaterialApi::class)
internal suspend fun bottomSheetStateCollector(
    bottomSheetState: ModalBottomSheetState,
    onCancel: () -> Unit,
    onOption: (ForumMoreOption) -> Unit,
    currentOptionDelegate: MutableState<ForumMoreOption?>,
    isNeedToShowBlockDialogDelegate: MutableState<Boolean>,
    isNeedToShowDeleteArticleDialogDelegate: MutableState<Boolean>,
    isNeedToShowDeleteCommentDialogDelegate: MutableState<Boolean>
) {
    /**
     * 計算 BottomSheet 叫出次數
     */
    var showCount = Ref.IntRef()

    // snapshotFlow emits only when the value read in its block changes, so equal consecutive
    // values are dropped.
    val targetValueFlow = snapshotFlow { bottomSheetState.targetValue }
    val currentValueFlow = snapshotFlow { bottomSheetState.currentValue }

    // combine emits once both flows have a value, then on every change; current is passed first,
    // matching the (current, target) order the observer destructures.
    currentValueFlow.combine(targetValueFlow) { current, target ->
        // 將 target 與 current 配對
        toValuePair(
            current,
            target
        )
    }.onEach {
        // 根據 target 與 current 配對進行 BottomSheet 狀態改變的 Event 處理
        bottomSheetValueObserver(
            it,
            showCount,
            onCancel,
            onOption,
            currentOptionDelegate,
            isNeedToShowBlockDialogDelegate,
            isNeedToShowDeleteArticleDialogDelegate,
            isNeedToShowDeleteCommentDialogDelegate
        )
    }.collect()
}
