/*
 * Flattens each broker inventories response into one list of Inventory covering all brokers, in
 * broker order, and emits one list per upstream response.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import com.privovio.publicfeature.domain.usecase.inventory.data.Inventory
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.GetLocalBrokerInventoryStocksFlowUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold Flow wrapper for broker inventories mapping.
 * Maps GetLocalBrokerInventoryStocksFlowUseCase.Response to List<Inventory>.
 */
class BrokerInventoriesFlow(
    private val flow: Flow<GetLocalBrokerInventoryStocksFlowUseCase.Response>
) : Flow<List<Inventory>> {

    override suspend fun collect(collector: FlowCollector<List<Inventory>>) {
        flow.collect { response ->
            val inventories = response.brokerInventories.flatMap { brokerInventory ->
                brokerInventory.inventories
            }
            collector.emit(inventories)
        }
    }
}
