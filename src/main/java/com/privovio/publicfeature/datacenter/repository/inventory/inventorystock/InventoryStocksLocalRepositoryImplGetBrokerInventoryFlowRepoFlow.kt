/*
 * Turns a flow of stored inventory lists into a cold flow of repository model lists; each
 * collection starts upstream fresh and routes every list through the repo collector, which
 * converts each entity using the given repository.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.inventorystock

import com.privovio.publicfeature.datacenter.db.inventory.InventoryEntity
import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoBrokerInventory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Converts the stored inventory entities to repository models.
internal class InventoryStocksLocalRepositoryImplGetBrokerInventoryFlowRepoFlow(private val upstream: Flow<List<InventoryEntity>>, private val repository: InventoryStocksLocalRepositoryImpl) : Flow<List<RepoBrokerInventory>> {
  override suspend fun collect(collector: FlowCollector<List<RepoBrokerInventory>>) {
    // Nothing is emitted until upstream emits, and an exception thrown while converting propagates
    // out of this call.
    upstream.collect(InventoryStocksLocalRepositoryImplGetBrokerInventoryFlowRepoCollector(collector, repository))
  }
}
