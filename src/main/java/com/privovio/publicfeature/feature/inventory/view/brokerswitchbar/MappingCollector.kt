package com.privovio.publicfeature.feature.inventory.view.brokerswitchbar

import com.privovio.publicfeature.domain.usecase.inventory.data.BrokerInventory
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.GetLocalBrokerInventoryStocksFlowUseCase

import kotlinx.coroutines.flow.FlowCollector

class MappingCollector<T>(private val downstream: FlowCollector<List<BrokerInventory>>) : FlowCollector<T> {
    /**
     * Passes the broker inventories of each upstream response on to the downstream collector.
     */
    override suspend fun emit(value: T) {
        // The cast is unchecked for the generic type, so a value of any other type throws a
        // ClassCastException here.
        return downstream.emit((value as GetLocalBrokerInventoryStocksFlowUseCase.Response).brokerInventories)
    }
}
