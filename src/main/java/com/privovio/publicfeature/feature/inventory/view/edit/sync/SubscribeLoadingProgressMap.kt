/*
 * A cold flow that maps each upstream InventoryEditSyncUiState to its syncWorkingState and leaves
 * the per-value work to SubscribeLoadingProgressMapCollector.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.sync

import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.inventory.view.edit.sync.data.InventoryEditSyncUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class SubscribeLoadingProgressMap(
    private val upstream: Flow<InventoryEditSyncUiState>
) : Flow<WorkingState> {
    /**
     * Each collect runs upstream anew with a fresh wrapper, so no state is shared between
     * collectors.
     */
    override suspend fun collect(collector: FlowCollector<WorkingState>) {
        upstream.collect(SubscribeLoadingProgressMapCollector(collector))
    }
}
