/*
 * A collector used by SubscribeLoadingProgressMap that passes on only the syncWorkingState of each
 * UI state.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.sync

import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.inventory.view.edit.sync.data.InventoryEditSyncUiState

import kotlinx.coroutines.flow.FlowCollector

private class SubscribeLoadingProgressMapCollector(
    private val collector: FlowCollector<WorkingState>
) : FlowCollector<InventoryEditSyncUiState> {

    override suspend fun emit(value: InventoryEditSyncUiState) {
        // Nothing is deduplicated here, so repeated equal states are emitted again.
        collector.emit(value.syncWorkingState)
    }
}
