/*
 * Exposes the edit items of a UI state stream as a flow of its own. Each collection wraps the
 * downstream collector and collects the source through that wrapper.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BubbleHintEditItemsFlow(private val sourceFlow: Flow<InventoryEditUiState>) : Flow<List<InventoryEditItem>> {
    override suspend fun collect(collector: FlowCollector<List<InventoryEditItem>>) =
        sourceFlow.collect(BubbleHintEditItemsCollector(collector))
}
