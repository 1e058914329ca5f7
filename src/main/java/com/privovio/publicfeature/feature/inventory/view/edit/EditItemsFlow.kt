/*
 * Turns a flow of UI states into a flow of their edit item lists by collecting upstream through
 * EditItemsCollector.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EditItemsFlow(
    private val upstream: Flow<InventoryEditUiState>
) : Flow<List<InventoryEditItem>> {

    override suspend fun collect(collector: FlowCollector<List<InventoryEditItem>>) {
        // Exceptions from upstream or from the downstream collector propagate out of this call
        // unchanged.
        upstream.collect(EditItemsCollector(collector))
    }
}
