/*
 * Adapts the view model's conversation state stream into a cold stream of UI states for one chosen
 * group. Each collection subscribes to the source again. It wraps the downstream collector in a
 * ConversationFlowCollector, which converts each conversation state using the group item and list
 * captured here.
 */
package com.privovio.publicfeature.feature.stockguru.screen.customgroup

import com.privovio.publicfeature.feature.stockguru.screen.customgroup.data.CustomGroupItem
import com.privovio.publicfeature.feature.stockguru.screen.customgroup.data.CustomGroupStockGuruUiState
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruConversationState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * ConversationFlow - 對話流實現
 *
 * 職責：
 * - 處理對話狀態流
 * - 將對話狀態轉換為 UI 狀態
 */
internal class ConversationFlow(
    private val sourceFlow: Flow<StockGuruConversationState>,
    private val viewModel: CustomGroupStockGuruViewModel,
    private val defaultGroupItem: CustomGroupItem,
    private val customGroupItems: List<CustomGroupItem>
) : Flow<CustomGroupStockGuruUiState> {
    override suspend fun collect(collector: FlowCollector<CustomGroupStockGuruUiState>) {
        // The source is collected in the caller's coroutine, and this returns only when the source
        // completes or is cancelled.
        sourceFlow.collect(
            ConversationFlowCollector(
                downstream = collector,
                viewModel = viewModel,
                defaultGroupItem = defaultGroupItem,
                customGroupItems = customGroupItems
            )
        )
    }
}
