/*
 * Forwards each UI state's editItems list to the wrapped collector and drops the rest of the
 * state.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiState

import kotlinx.coroutines.flow.FlowCollector

class EditItemsCollector(
    private val downstream: FlowCollector<List<InventoryEditItem>>
) : FlowCollector<InventoryEditUiState> {

    override suspend fun emit(value: InventoryEditUiState) {
        // Every state yields one emission, even when its list equals the previous one.
        downstream.emit(value.editItems)
    }
}
