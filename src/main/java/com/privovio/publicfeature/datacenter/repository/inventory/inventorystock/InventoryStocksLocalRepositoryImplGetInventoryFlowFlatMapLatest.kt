/*
 * Given a user id, pipes that user's stored inventory flow from the repository's DAO into the
 * collector.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.inventorystock

import com.privovio.publicfeature.datacenter.db.inventory.InventoryEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// Emits the stored inventory for the latest user id.
internal class InventoryStocksLocalRepositoryImplGetInventoryFlowFlatMapLatest(private val repository: InventoryStocksLocalRepositoryImpl) {
  suspend operator fun invoke(collector: FlowCollector<List<InventoryEntity>>, userId: String) {
    // emitAll collects the DAO flow to completion before returning, so this call suspends for as
    // long as that flow keeps emitting.
    return collector.emitAll(repository.inventoryDao.getInventoryFlowByUserId(userId))
  }
}
