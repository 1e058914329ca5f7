/*
 * Converts each conversation state into a full UI state for the chosen group. For every value, it
 * refreshes the group list through the view model, finds the chosen group again in that list and
 * emits a Loaded state.
 */
package com.privovio.publicfeature.feature.stockguru.screen.customgroup

import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.screen.customgroup.data.CustomGroupItem
import com.privovio.publicfeature.feature.stockguru.screen.customgroup.data.CustomGroupStockGuruUiState
import com.privovio.publicfeature.feature.stockguru.screen.customgroup.data.CustomGroupSummaryStatus
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruConversationState

import kotlinx.coroutines.flow.FlowCollector

/**
 * ConversationFlowCollector - 對話流收集器
 *
 * 職責：
 * - 接收對話狀態更新
 * - 更新自訂群組的摘要狀態
 * - 構建新的 UI 狀態
 */
internal class ConversationFlowCollector(
    private val downstream: FlowCollector<CustomGroupStockGuruUiState>,
    private val viewModel: CustomGroupStockGuruViewModel,
    private val defaultGroupItem: CustomGroupItem,
    private val customGroupItems: List<CustomGroupItem>
) : FlowCollector<StockGuruConversationState> {
    override suspend fun emit(value: StockGuruConversationState) {
        // The response is null when the default conversation has no items. Each call receives the
        // same group and the original list, so an update never builds on an earlier refreshed
        // list.
        val newList = viewModel.updateCustomGroupListWithResponse(
            value.defaultConversation.conversationItemList.firstOrNull()?.response,
            defaultGroupItem,
            customGroupItems
        )
        // This is null if the refreshed list has no item with the group's id, which makes
        // selectedItem null and the shield flag false.
        val newItem = newList.find { it.id == defaultGroupItem.id }

        // The shield flag is true only when the refreshed group's summary status is Empty.
        val newUiState = CustomGroupStockGuruUiState(
            customGroupItems = newList,
            selectedItem = newItem,
            conversationState = value,
            workingState = WorkingState.Loaded,
            isShowDefaultConversationEmptyShield = newItem?.summaryStatus == CustomGroupSummaryStatus.Empty
        )

        downstream.emit(newUiState)
    }
}
