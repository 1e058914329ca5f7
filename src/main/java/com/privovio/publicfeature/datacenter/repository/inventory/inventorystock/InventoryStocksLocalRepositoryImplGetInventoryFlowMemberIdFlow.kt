/*
 * Presents a user information flow as a cold flow of member ids by collecting upstream through the
 * member id collector on every collect call.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.inventorystock

import com.privovio.publicfeature.datacenter.repository.user.data.RepoUserInformation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each user information to its member id.
internal class InventoryStocksLocalRepositoryImplGetInventoryFlowMemberIdFlow(private val upstream: Flow<RepoUserInformation>) : Flow<String> {
  override suspend fun collect(collector: FlowCollector<String>) {
    // No buffering happens here, so upstream waits while downstream handles each id.
    upstream.collect(InventoryStocksLocalRepositoryImplGetInventoryFlowMemberIdCollector(collector))
  }
}
