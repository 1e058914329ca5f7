/*
 * Adapts a collector of edit lists so it accepts whole UI states, forwarding only each state's
 * editItems.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiState

import kotlinx.coroutines.flow.FlowCollector

class BubbleHintEditItemsCollector<T>(private val collector: FlowCollector<List<InventoryEditItem>>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Every value must be an InventoryEditUiState, or this cast throws.
        val state = value as InventoryEditUiState
        collector.emit(state.editItems)
    }
}
