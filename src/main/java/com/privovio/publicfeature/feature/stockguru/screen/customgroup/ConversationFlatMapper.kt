/*
 * Picks the custom group to follow from a newly received group list and streams UI states for it
 * to the collector. If a group is chosen, it forwards a ConversationFlow built on the view model's
 * conversation flow for that group. If no group is chosen, it emits one loaded state that holds
 * only the list.
 */
package com.privovio.publicfeature.feature.stockguru.screen.customgroup

import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.screen.customgroup.data.CustomGroupItem
import com.privovio.publicfeature.feature.stockguru.screen.customgroup.data.CustomGroupStockGuruUiState

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/**
 * ConversationFlatMapper - 扁平化對話流
 *
 * 職責：
 * - 將自訂群組列表轉換為對話 UI 狀態
 * - 訂閱所選群組的對話模型
 */
internal class ConversationFlatMapper(
    private val viewModel: CustomGroupStockGuruViewModel,
    private val customGroupId: String
) {
    /**
     * 將列表轉換為對話狀態流
     */
    suspend operator fun invoke(
        collector: FlowCollector<CustomGroupStockGuruUiState>,
        list: List<CustomGroupItem>
    ) {
        // Prefers the group whose id matches customGroupId and falls back to the first group. For
        // example, ids [a, b] with customGroupId c picks a, and an empty list gives null.
        val item = list.find { it.id == customGroupId } ?: list.firstOrNull()
        if (item != null && list.isNotEmpty()) {
            // emitAll suspends this call until the conversation flow completes or is cancelled.
            collector.emitAll(
                ConversationFlow(
                    sourceFlow = viewModel.getConversationModelFlow(item),
                    viewModel = viewModel,
                    defaultGroupItem = item,
                    customGroupItems = list
                )
            )
        } else {
            // Reached only for an empty list, so the working state still becomes Loaded when there
            // are no groups.
            collector.emitAll(
                flowOf(
                    CustomGroupStockGuruUiState(
                        customGroupItems = list,
                        workingState = WorkingState.Loaded
                    )
                )
            )
        }
    }
}
