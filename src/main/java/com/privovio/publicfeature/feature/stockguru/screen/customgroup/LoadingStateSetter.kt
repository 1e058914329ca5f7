/*
 * Marks the view model's shared UI state as loading and leaves every other field as it is.
 */
package com.privovio.publicfeature.feature.stockguru.screen.customgroup

import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.screen.customgroup.data.CustomGroupItem

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * LoadingStateSetter - 設定加載狀態
 *
 * 職責：
 * - 設定 UI 狀態為 Loading
 */
internal class LoadingStateSetter(
    private val viewModel: CustomGroupStockGuruViewModel
) {
    /**
     * 設定 Loading 狀態
     */
    suspend operator fun invoke(collector: FlowCollector<List<CustomGroupItem>>) {
        // update reapplies the copy to the newest value, so a concurrent write from
        // ConversationStateMerger is not overwritten.
        viewModel._uiState.update {
            it.copy(workingState = WorkingState.Loading)
        }
    }
}
