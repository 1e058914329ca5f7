package com.privovio.publicfeature.datacenter.repository.inventory.inventorystock

import com.privovio.publicfeature.datacenter.db.inventory.InventoryEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// Emits the stored inventory of the given broker for the latest user id.
internal class InventoryStocksLocalRepositoryImplGetBrokerInventoryFlowFlatMapLatest(private val repository: InventoryStocksLocalRepositoryImpl, private val brokerId: String) {
  /**
   * emitAll keeps forwarding DAO emissions, so this call ends only when that flow completes or the
   * call is cancelled.
   */
  suspend operator fun invoke(collector: FlowCollector<List<InventoryEntity>>, userId: String) {
    return collector.emitAll(repository.inventoryDao.getBrokerInventoryFlowByUserId(userId, brokerId))
  }
}
