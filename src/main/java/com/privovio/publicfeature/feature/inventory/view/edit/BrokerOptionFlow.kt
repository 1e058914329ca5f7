/*
 * Turns a UI state stream into a flow of the selected broker, possibly null. It collects the
 * source through a BrokerOptionCollector wrapped around each downstream collector.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import com.privovio.publicfeature.feature.inventory.view.data.InventoryBrokerOption
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BrokerOptionFlow(
    private val sourceFlow: Flow<InventoryEditUiState>
) : Flow<InventoryBrokerOption.Broker?> {
    override suspend fun collect(collector: FlowCollector<InventoryBrokerOption.Broker?>) =
        sourceFlow.collect(BrokerOptionCollector(collector))
}
