/*
 * Turns a failure in the conversation pipeline into one UI state whose working state is an error,
 * and emits it to the given collector.
 */
package com.privovio.publicfeature.feature.stockguru.screen.customgroup

import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.screen.customgroup.data.CustomGroupStockGuruUiState

import kotlinx.coroutines.flow.FlowCollector

/**
 * ConversationErrorHandler - 處理對話模型錯誤
 *
 * 職責：
 * - 將錯誤狀態發送到 UI
 */
internal class ConversationErrorHandler {
    /**
     * 處理錯誤
     */
    suspend operator fun invoke(collector: FlowCollector<CustomGroupStockGuruUiState>, e: Throwable) {
        // All other fields take the defaults declared by CustomGroupStockGuruUiState, and the
        // error message is fixed text.
        collector.emit(
            CustomGroupStockGuruUiState(
                workingState = WorkingState.Error(Throwable("conversation model error"))
            )
        )
    }
}
