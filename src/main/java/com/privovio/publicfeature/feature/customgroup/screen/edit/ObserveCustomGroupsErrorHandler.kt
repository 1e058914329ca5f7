/*
 * Records a failure from the combined custom group flow by setting workingState to Error with the
 * throwable, and leaves tabs and selection as they were. It emits nothing downstream, so after the
 * error the stream ends with no more values.
 */
package com.privovio.publicfeature.feature.customgroup.screen.edit

import com.privovio.publicfeature.feature.customgroup.view.edit.content.data.EditCustomGroupContentTab
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentUiState.CreateGroupState
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentUiState.ImageRecognitionState
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * customGroupTabsFlow 發出錯誤時的處理。
 *
 * 對應 [EditCustomGroupContentViewModel.observeCustomGroups] 的
 * `.catch { e -> ... }` 區塊（StateFlow update 迴圈）。
 */
internal class ObserveCustomGroupsErrorHandler(
    private val viewModel: EditCustomGroupContentViewModel,
) {
    operator fun invoke(
        collector: FlowCollector<Triple<List<EditCustomGroupContentTab>, ImageRecognitionState, CreateGroupState>>,
        e: Throwable,
    ) {
        // The collector treats any state that is not Loaded as a first load. So the next
        // successful emission after an Error resolves the selection again from
        // initialCustomGroupId.
        viewModel._uiState.update { state ->
            state.copy(workingState = WorkingState.Error(e))
        }
    }
}
