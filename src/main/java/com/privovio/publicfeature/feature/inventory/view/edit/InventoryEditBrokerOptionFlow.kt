/*
 * Maps a stream of edit-screen UI states to the broker option each state carries, emitting it for
 * every upstream state, nulls and repeats included.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import com.privovio.publicfeature.feature.inventory.view.data.InventoryBrokerOption
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InventoryEditBrokerOptionFlow(
    private val flow: Flow<InventoryEditUiState>
) : Flow<InventoryBrokerOption.Broker?> {
    override suspend fun collect(collector: FlowCollector<InventoryBrokerOption.Broker?>) {
        // Runs upstream only while this flow is being collected.
        flow.collect { state ->
            collector.emit(state.brokerOption)
        }
    }
}
