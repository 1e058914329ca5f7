/*
 * Forwards the member id of every received user information to the wrapped string collector,
 * keeping arrival order.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.inventorystock

import com.privovio.publicfeature.datacenter.repository.user.data.RepoUserInformation
import kotlinx.coroutines.flow.FlowCollector

internal class InventoryStocksLocalRepositoryImplGetInventoryFlowMemberIdCollector(private val collector: FlowCollector<String>) : FlowCollector<RepoUserInformation> {
  override suspend fun emit(value: RepoUserInformation) {
    // Emission suspends until the downstream collector returns.
    collector.emit(value.memberId)
  }
}
