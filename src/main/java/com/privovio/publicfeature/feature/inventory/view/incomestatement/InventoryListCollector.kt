/*
 * Merges the inventories of every broker in a stock response into one flat list and emits that
 * list downstream.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import com.privovio.publicfeature.domain.usecase.inventory.data.Inventory
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.GetLocalBrokerInventoryStocksFlowUseCase

import kotlinx.coroutines.flow.FlowCollector

class InventoryListCollector(
    private val downstream: FlowCollector<List<Inventory>>,
) : FlowCollector<GetLocalBrokerInventoryStocksFlowUseCase.Response> {
    override suspend fun emit(value: GetLocalBrokerInventoryStocksFlowUseCase.Response) {
        // Order follows the brokers, then each broker's inventories. The same stock held at two
        // brokers appears twice, since nothing is deduplicated.
        downstream.emit(
            buildList {
                value.brokerInventories.forEach {
                    addAll(it.inventories)
                }
            }
        )
    }
}
