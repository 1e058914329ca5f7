/*
 * Builds one switch bar UI state for each latest viewed broker it receives and emits that state
 * downstream. The open inventories and broker name map are fixed at construction. Every emission
 * therefore pairs the newest broker with the same snapshot.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerswitchbar

import com.privovio.publicfeature.domain.usecase.broker.data.LatestViewedBroker
import com.privovio.publicfeature.feature.inventory.view.brokerswitchbar.data.InventoryBrokerSwitchBarUiState
import kotlinx.coroutines.flow.FlowCollector

internal class UiStateCollector<T>(
    private val collector: FlowCollector<InventoryBrokerSwitchBarUiState>,
    private val model: InventoryBrokerSwitchBarModel,
    private val openBrokerInventories: List<*>,
    private val brokerNameMap: Map<*, *>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Unchecked cast: the upstream must emit LatestViewedBroker values, or this throws
        // ClassCastException.
        val latestViewBroker = value as LatestViewedBroker
        val uiState = model.buildUiState(
            openBrokerInventories = openBrokerInventories,
            brokerNameMap = brokerNameMap,
            latestViewedBroker = latestViewBroker
        )
        collector.emit(uiState)
    }
}
