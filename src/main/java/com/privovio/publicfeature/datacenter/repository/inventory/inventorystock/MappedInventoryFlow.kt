/*
 * Wraps an upstream flow of InventoryEntity lists so that collecting it yields RepoBrokerInventory
 * lists, handing the per-element conversion to InventoryFlowCollector.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.inventorystock

import com.privovio.publicfeature.datacenter.db.inventory.InventoryEntity
import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoBrokerInventory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 把原本取出來的 [InventoryEntity] 轉換成 [RepoBrokerInventory]
 */
internal class MappedInventoryFlow(
    private val upstream: Flow<List<InventoryEntity>>,
    private val repository: InventoryStocksLocalRepositoryImpl
) : Flow<List<RepoBrokerInventory>> {
    override suspend fun collect(collector: FlowCollector<List<RepoBrokerInventory>>) {
        // Every collect call collects upstream again through a new InventoryFlowCollector, so each
        // collector gets its own converted lists.
        upstream.collect(InventoryFlowCollector(collector, repository))
    }
}
