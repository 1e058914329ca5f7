/*
 * Writes a newly built UI state into the view model's shared UI state flow. It replaces the group
 * list, selection, conversation, working state and shield flag, and keeps every other field of the
 * current state.
 */
package com.privovio.publicfeature.feature.stockguru.screen.customgroup

import com.privovio.publicfeature.feature.stockguru.screen.customgroup.data.CustomGroupStockGuruUiState

import kotlinx.coroutines.flow.update

/**
 * ConversationStateMerger - 合併對話狀態到 UI 狀態
 *
 * 職責：
 * - 將新產生的 UI 狀態合併到目前的 UI 狀態
 * - 同步預設對話空狀態遮罩
 */
internal class ConversationStateMerger(
    private val viewModel: CustomGroupStockGuruViewModel
) {
    /**
     * 從新的 UI 狀態更新目前的 UI 狀態
     */
    suspend operator fun invoke(state: CustomGroupStockGuruUiState) {
        // update retries the copy against the latest value, so a concurrent loading write is not
        // lost.
        viewModel._uiState.update {
            it.copy(
                customGroupItems = state.customGroupItems,
                selectedItem = state.selectedItem,
                conversationState = state.conversationState,
                workingState = state.workingState,
                isShowDefaultConversationEmptyShield = state.isShowDefaultConversationEmptyShield
            )
        }
    }
}
