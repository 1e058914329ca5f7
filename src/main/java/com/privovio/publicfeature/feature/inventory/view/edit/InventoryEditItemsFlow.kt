/*
 * Projects a stream of edit UI states onto their edit item lists, emitting each state's list in
 * order, even when consecutive lists are identical.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class InventoryEditItemsFlow(
    private val flow: Flow<InventoryEditUiState>
) : Flow<List<InventoryEditItem>> {
    override suspend fun collect(collector: FlowCollector<List<InventoryEditItem>>) {
        flow.collect { uiState ->
            collector.emit(uiState.editItems)
        }
    }
}
