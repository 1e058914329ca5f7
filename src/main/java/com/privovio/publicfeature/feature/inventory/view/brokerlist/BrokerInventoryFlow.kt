/*
 * Turns a flow of local broker-inventory stock responses into a flow of inventory lists by mapping
 * each response through a wrapper around the downstream collector.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerlist

import com.privovio.publicfeature.domain.usecase.inventory.data.BrokerInventory
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.GetLocalBrokerInventoryStocksFlowUseCase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BrokerInventoryFlow(
    private val innerFlow: Flow<GetLocalBrokerInventoryStocksFlowUseCase.Response>
) : Flow<List<BrokerInventory>> {
    override suspend fun collect(collector: FlowCollector<List<BrokerInventory>>) {
        // A fresh wrapper on each collect call keeps each subscriber's collector separate.
        val mapCollector = BrokerInventoryMapCollector<GetLocalBrokerInventoryStocksFlowUseCase.Response>(collector)
        innerFlow.collect(mapCollector)
    }
}
