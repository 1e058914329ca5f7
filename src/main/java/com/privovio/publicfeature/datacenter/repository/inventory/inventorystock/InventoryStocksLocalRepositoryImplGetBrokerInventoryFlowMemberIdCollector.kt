/*
 * Narrows each received user information to its member id and hands it to the wrapped collector,
 * one emission per input.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.inventorystock

import com.privovio.publicfeature.datacenter.repository.user.data.RepoUserInformation
import kotlinx.coroutines.flow.FlowCollector

internal class InventoryStocksLocalRepositoryImplGetBrokerInventoryFlowMemberIdCollector(private val collector: FlowCollector<String>) : FlowCollector<RepoUserInformation> {
  override suspend fun emit(value: RepoUserInformation) {
    // Suspends until downstream handles the id; repeated ids are not filtered and pass through
    // again.
    collector.emit(value.memberId)
  }
}
