/*
 * Folds each combined (tabs, image recognition state, create group state) triple into the view
 * model's UI state and picks the selected tab index in the same atomic update. The chosen
 * NavigationResult is kept in a local var so that, once the update has committed, only the source
 * that drove the navigation is cleared: the image recognition target through the delegate, or the
 * pending create group id in _createGroupState. Last, it drains _pendingScrollToBottomGroupId into
 * a new ScrollToBottom trigger, so the trigger is set only after the new tabs are already in the
 * state.
 */
package com.privovio.publicfeature.feature.customgroup.screen.edit

import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentUiState
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentUiState.CreateGroupState
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentUiState.ImageRecognitionState
import com.privovio.publicfeature.feature.customgroup.view.edit.content.data.EditCustomGroupContentTab
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState

import java.util.UUID

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * collect 最新的 (tabs, imageRecognitionState, createGroupState) 三元組後，
 * 更新 tabs、決定 / 執行 Tab 導航、consume pending create group id、
 * 更新 pending scroll trigger。
 *
 * 對應 [EditCustomGroupContentViewModel.observeCustomGroups] 的
 * `.collect { (tabs, imageRecognitionState, createGroupState) -> ... }` 區塊
 * （StateFlow update / compareAndSet 迴圈）。
 */
internal class ObserveCustomGroupsCollector(
    private val viewModel: EditCustomGroupContentViewModel,
) : FlowCollector<Triple<List<EditCustomGroupContentTab>, ImageRecognitionState, CreateGroupState>> {

    override suspend fun emit(
        value: Triple<List<EditCustomGroupContentTab>, ImageRecognitionState, CreateGroupState>,
    ) {
        val (tabs, imageRecognitionState, createGroupState) = value
        // The initial Pending(0) is only a placeholder, because the update lambda always reassigns
        // it. update can rerun the lambda on a compareAndSet retry, so after update returns the
        // var holds the result of the attempt that was committed.
        var navigationResult: EditCustomGroupContentViewModel.NavigationResult =
            EditCustomGroupContentViewModel.NavigationResult.Pending(0)
        viewModel._uiState.update { state ->
            val isFirstLoad = state.workingState != WorkingState.Loaded
            navigationResult = when {
                isFirstLoad -> {
                    val targetIndex = tabs.indexOfFirst {
                        it.customGroupId == viewModel.initialCustomGroupId
                    }
                    // indexOfFirst returns -1 when initialCustomGroupId is not among the tabs or
                    // the list is empty. For example, -1 becomes 0, so the first tab is selected.
                    val resolvedIndex = targetIndex.coerceAtLeast(0)
                    EditCustomGroupContentViewModel.NavigationResult.Resolved(
                        index = resolvedIndex
                    )
                }

                // When both are set, the image recognition target takes precedence over a pending
                // create group navigation.
                imageRecognitionState.targetGroupId != null -> {
                    val targetIndex = tabs.indexOfFirst {
                        it.customGroupId == imageRecognitionState.targetGroupId
                    }.takeIf { it >= 0 }
                    if (targetIndex != null) {
                        EditCustomGroupContentViewModel.NavigationResult.ImageRecognitionNavigated(
                            index = targetIndex
                        )
                    } else {
                        // The target tab is not in the list yet. The current selection is kept and
                        // the target is not consumed, so a later emission that contains the tab
                        // can still navigate to it.
                        EditCustomGroupContentViewModel.NavigationResult.Pending(
                            index = state.selectedTabIndex
                        )
                    }
                }

                createGroupState.pendingNavigateGroupId != null -> {
                    val targetIndex = tabs.indexOfFirst {
                        it.customGroupId == createGroupState.pendingNavigateGroupId
                    }.takeIf { it >= 0 }
                    if (targetIndex != null) {
                        EditCustomGroupContentViewModel.NavigationResult.CreateGroupNavigated(
                            index = targetIndex
                        )
                    } else {
                        EditCustomGroupContentViewModel.NavigationResult.Pending(
                            index = state.selectedTabIndex
                        )
                    }
                }

                else -> {
                    // The previously selected tab is tracked by its group id rather than its
                    // index, so the selection follows the group when tabs are inserted or
                    // reordered.
                    val currentTabId = state.tabs.getOrNull(
                        state.selectedTabIndex
                    )?.customGroupId
                    if (currentTabId != null) {
                        val targetIndex = tabs.indexOfFirst {
                            it.customGroupId == currentTabId
                        }.takeIf { it >= 0 }
                            ?: (state.selectedTabIndex - 1).coerceAtLeast(0)
                        EditCustomGroupContentViewModel.NavigationResult.Resolved(
                            index = targetIndex
                        )
                    } else {
                        // The old selection index did not point at any old tab, for example when
                        // the old tab list was empty, so the selection falls back to 0.
                        EditCustomGroupContentViewModel.NavigationResult.Resolved(index = 0)
                    }
                }
            }
            // 真正更新 UI State
            state.copy(
                tabs = tabs,
                selectedTabIndex = navigationResult.index,
                workingState = WorkingState.Loaded,
            )
        }
        // 導航後的副作用（根據導航來源執行對應清除）
        when (navigationResult) {
            is EditCustomGroupContentViewModel.NavigationResult.ImageRecognitionNavigated ->
                viewModel.imageRecognitionDelegate.consumeTargetGroupId()

            is EditCustomGroupContentViewModel.NavigationResult.CreateGroupNavigated ->
                viewModel._createGroupState.update {
                    // Clearing the id changes _createGroupState, which makes the combined flow
                    // emit again. On that pass the else branch keeps the newly selected tab by its
                    // id.
                    it.copy(
                        pendingNavigateGroupId = null
                    )
                }

            is EditCustomGroupContentViewModel.NavigationResult.Resolved,
            is EditCustomGroupContentViewModel.NavigationResult.Pending -> Unit
        }
        // 消費 pendingScrollToBottomGroupId，補發 ScrollTrigger
        val pendingGroupId = viewModel._pendingScrollToBottomGroupId.value
        // The pending value is cleared before the trigger is written, so later emissions do not
        // issue the same scroll again.
        if (pendingGroupId != null) {
            viewModel._pendingScrollToBottomGroupId.value = null
            viewModel._uiState.update {
                // A random UUID id makes each trigger distinct, even when it repeats a scroll to
                // the same group.
                it.copy(
                    scrollTrigger = EditCustomGroupContentUiState.ScrollTrigger.ScrollToBottom(
                        customGroupId = pendingGroupId,
                        id = UUID.randomUUID().toString(),
                    )
                )
            }
        }
    }
}
