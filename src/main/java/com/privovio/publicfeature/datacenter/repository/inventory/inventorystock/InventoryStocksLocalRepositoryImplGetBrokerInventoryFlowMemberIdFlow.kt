/*
 * Wraps a user information flow as a cold flow of member ids; each collect subscribes upstream
 * anew and shares no state between collections.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.inventorystock

import com.privovio.publicfeature.datacenter.repository.user.data.RepoUserInformation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each user information to its member id.
internal class InventoryStocksLocalRepositoryImplGetBrokerInventoryFlowMemberIdFlow(private val upstream: Flow<RepoUserInformation>) : Flow<String> {
  override suspend fun collect(collector: FlowCollector<String>) {
    // Upstream completion or failure ends this collect the same way.
    upstream.collect(InventoryStocksLocalRepositoryImplGetBrokerInventoryFlowMemberIdCollector(collector))
  }
}
