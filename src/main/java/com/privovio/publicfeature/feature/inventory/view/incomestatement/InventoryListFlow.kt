/*
 * Exposes broker inventory stock responses as a flow of flat inventory lists. Each collect call
 * subscribes to upstream and routes every response through a new InventoryListCollector.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import com.privovio.publicfeature.domain.usecase.inventory.data.Inventory
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.GetLocalBrokerInventoryStocksFlowUseCase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InventoryListFlow(
    private val upstream: Flow<GetLocalBrokerInventoryStocksFlowUseCase.Response>,
) : Flow<List<Inventory>> {
    override suspend fun collect(collector: FlowCollector<List<Inventory>>) {
        upstream.collect(InventoryListCollector(collector))
    }
}
