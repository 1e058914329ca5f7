/*
 * Feeds holdings into the recent event contents flow and pipes the result into the caller's
 * collector, marking loading before upstream collection starts.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent

import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEventItem
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update

// Switches to the recent event contents of the latest holdings; failures end up in the UI state.
internal suspend fun InventoryRecentEventViewModel.collectRecentEventsFlatMapLatest(
    collector: FlowCollector<List<InventoryRecentEventItem.Content>>
) {
    // transformLatest cancels the contents flow for older holdings once newer holdings arrive.
    val flow = getInventoryShareHoldingsFlow()
        .transformLatest { localInventoryStocks ->
            val recentEventContentsFlow =
                getRecentEventContentsFlow(localInventoryStocks)
            emitAll(recentEventContentsFlow)
        }
        .onStart { setLoadingIfNoContent() }
        .catch { throwable -> _uiState.update { it.copy(workingState = WorkingState.Error(throwable)) } }
    // catch sits upstream of the collector, so an exception thrown by the collector itself
    // propagates out of this function instead of becoming an Error state.
    collector.emitAll(flow)
}
