/*
 * Turns one list of broker inventories into a stream of switch-bar UI states and forwards every
 * state to the given collector, suspending until that stream completes.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerswitchbar

import com.privovio.publicfeature.domain.usecase.inventory.data.BrokerInventory
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.inventory.view.brokerswitchbar.data.InventoryBrokerSwitchBarUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.emitAll

class FlatMapLatestCollector(private val model: InventoryBrokerSwitchBarModel) {
    suspend operator fun invoke(collector: FlowCollector<InventoryBrokerSwitchBarUiState>, brokerInventories: List<BrokerInventory>) {
        // Only open brokers are shown; with none open the bar is simply loaded and empty.
        val list = brokerInventories.filter { it.isOpen() }
        // Example: three inventories with one open give a one-item list and take the else branch;
        // none open gives exactly one Loaded state and no lookups.
        val flow: Flow<InventoryBrokerSwitchBarUiState> = if (list.isEmpty()) {
            flowOf(InventoryBrokerSwitchBarUiState(brokerInventoriesWorkingState = WorkingState.Loaded))
        } else {
            // The name map is fetched once per call and reused for every state the mapped flow
            // produces.
            val map = model.getBrokerNameMap()
            val flow = model.getLatestViewedBrokerFlowUseCase()

            flow
                .latestViewedMappedFlow()
                .brokerStateMappedFlow(model, list, map)
        }
        collector.emitAll(flow)
    }
}
