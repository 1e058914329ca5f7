/*
 * Turns a flow of latest viewed brokers into a flow of switch bar UI states. Collecting it
 * collects the source and builds one state per broker through UiStateCollector and the model's
 * buildUiState.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerswitchbar

import com.privovio.publicfeature.domain.usecase.broker.data.LatestViewedBroker
import com.privovio.publicfeature.feature.inventory.view.brokerswitchbar.data.InventoryBrokerSwitchBarUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UiStateFlow(
    private val source: Flow<LatestViewedBroker>,
    private val model: InventoryBrokerSwitchBarModel,
    private val openBrokerInventories: List<*>,
    private val brokerNameMap: Map<*, *>
) : Flow<InventoryBrokerSwitchBarUiState> {

    override suspend fun collect(collector: FlowCollector<InventoryBrokerSwitchBarUiState>) {
        // Each collect call gets its own UiStateCollector. All of them share the inventories and
        // name map given to this flow, so new data needs a new UiStateFlow.
        source.collect(
            UiStateCollector(
                collector = collector,
                model = model,
                openBrokerInventories = openBrokerInventories,
                brokerNameMap = brokerNameMap
            )
        )
    }
}
