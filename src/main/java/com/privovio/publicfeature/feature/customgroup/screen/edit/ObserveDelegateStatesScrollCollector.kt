package com.privovio.publicfeature.feature.customgroup.screen.edit

import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentUiState

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * 將收到的 scrollTrigger 同步至 UI State 的 scrollTrigger 欄位。
 *
 * 對應 [EditCustomGroupContentViewModel.observeDelegateStates] 的 collect 區塊
 * （StateFlow update 迴圈）。
 */
internal class ObserveDelegateStatesScrollCollector(
    private val viewModel: EditCustomGroupContentViewModel,
) : FlowCollector<EditCustomGroupContentUiState.ScrollTrigger?> {

    override suspend fun emit(trigger: EditCustomGroupContentUiState.ScrollTrigger?) {
        // A null trigger is copied as well. ObserveCustomGroupsCollector also writes
        // scrollTrigger, so whichever update runs last decides the value.
        viewModel._uiState.update { it.copy(scrollTrigger = trigger) }
    }
}
