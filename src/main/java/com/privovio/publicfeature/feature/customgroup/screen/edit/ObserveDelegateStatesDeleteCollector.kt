package com.privovio.publicfeature.feature.customgroup.screen.edit

import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentUiState

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * 將收到的 deleteTarget 同步至 UI State 的 deleteTarget 欄位。
 *
 * 對應 [EditCustomGroupContentViewModel.observeDelegateStates] 的 collect 區塊
 * （StateFlow update 迴圈）。
 */
internal class ObserveDelegateStatesDeleteCollector(
    private val viewModel: EditCustomGroupContentViewModel,
) : FlowCollector<EditCustomGroupContentUiState.DeleteTarget?> {

    override suspend fun emit(target: EditCustomGroupContentUiState.DeleteTarget?) {
        // A null target is written through too, which clears any deleteTarget already in the UI
        // state.
        viewModel._uiState.update { it.copy(deleteTarget = target) }
    }
}
