/*
 * Converts each emitted list of stored inventory entities into repository models and sends the
 * converted list to the wrapped collector.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.inventorystock

import com.privovio.publicfeature.datacenter.db.inventory.InventoryEntity
import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoBrokerInventory
import kotlinx.coroutines.flow.FlowCollector

internal class InventoryStocksLocalRepositoryImplGetBrokerInventoryFlowRepoCollector(private val collector: FlowCollector<List<RepoBrokerInventory>>, private val repository: InventoryStocksLocalRepositoryImpl) : FlowCollector<List<InventoryEntity>> {
  override suspend fun emit(value: List<InventoryEntity>) {
    // Order and size are kept and an empty list is still forwarded; with(repository) supplies the
    // receiver for the conversion call.
    collector.emit(value.map { with(repository) { it.toRepoBrokerInventory() } })
  }
}
