/*
 * Adapts a collector of item lists into a collector of edit UI states. Each emitted state is
 * forwarded downstream as its editItems list, in the same order, and emitting suspends until the
 * downstream collector returns.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 將收到的 InventoryEditUiState 轉為 List<InventoryEditItem> 後交給下游
 */
class ProfitOrLossBubbleHintCollector(
    private val collector: FlowCollector<List<InventoryEditItem>>
) : FlowCollector<InventoryEditUiState> {
    override suspend fun emit(value: InventoryEditUiState) {
        collector.emit(value.editItems)
    }
}
