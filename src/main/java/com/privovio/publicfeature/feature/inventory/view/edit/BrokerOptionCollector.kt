/*
 * Adapts a collector of the selected broker so it accepts whole UI states, forwarding each state's
 * brokerOption, which may be null.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import com.privovio.publicfeature.feature.inventory.view.data.InventoryBrokerOption
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiState

import kotlinx.coroutines.flow.FlowCollector

class BrokerOptionCollector<T>(private val collector: FlowCollector<InventoryBrokerOption.Broker?>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Values that are not an InventoryEditUiState make this cast throw.
        val state = value as InventoryEditUiState
        collector.emit(state.brokerOption)
    }
}
