/*
 * Takes each local inventory response, extracts its broker inventories and emits that list
 * downstream, one list per response, in arrival order.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerlist

import com.privovio.publicfeature.domain.usecase.inventory.data.BrokerInventory
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.GetLocalBrokerInventoryStocksFlowUseCase

import kotlinx.coroutines.flow.FlowCollector

class BrokerInventoryMapCollector<T>(
    private val collector: FlowCollector<List<BrokerInventory>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any value that is not this response type throws ClassCastException, regardless of T.
        val brokerInventoryList = (value as GetLocalBrokerInventoryStocksFlowUseCase.Response)
            .brokerInventories
        collector.emit(brokerInventoryList)
    }
}
