/*
 * Sets workingState to Loading when a reset is requested, but only if the state is not Loaded,
 * which includes Error. A screen that is already showing tabs keeps them and does not fall back to
 * Loading.
 */
package com.privovio.publicfeature.feature.customgroup.screen.edit

import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState

import kotlinx.coroutines.flow.update

/**
 * 依傳入的旗標，在尚未載入完成時將 workingState 重設為 Loading。
 *
 * 對應 [EditCustomGroupContentViewModel.observeCustomGroups] 的
 * `if (shouldReset && ...)` 區塊（StateFlow update 迴圈）。
 */
internal class ObserveCustomGroupsLoadingReset(
    private val viewModel: EditCustomGroupContentViewModel,
) {
    operator fun invoke(shouldReset: Boolean) {
        if (shouldReset && viewModel._uiState.value.workingState != WorkingState.Loaded) {
            viewModel._uiState.update { state ->
                state.copy(workingState = WorkingState.Loading)
            }
        }
    }
}
