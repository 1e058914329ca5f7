/*
 * Receives each list of InventoryEntity emitted by an upstream flow, converts it element by
 * element, and passes the resulting list downstream.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.inventorystock

import com.privovio.publicfeature.datacenter.db.inventory.InventoryEntity
import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoBrokerInventory
import kotlinx.coroutines.flow.FlowCollector

/**
 * 把取出來的 [InventoryEntity] 轉換成 [RepoBrokerInventory]
 */
internal class InventoryFlowCollector(
    private val downstream: FlowCollector<List<RepoBrokerInventory>>,
    private val repository: InventoryStocksLocalRepositoryImpl
) : FlowCollector<List<InventoryEntity>> {
    override suspend fun emit(value: List<InventoryEntity>) {
        // with(repository) brings the repository's member extension toRepoBrokerInventory into
        // scope, and an empty list is forwarded as an empty list.
        downstream.emit(value.map { with(repository) { it.toRepoBrokerInventory() } })
    }
}
