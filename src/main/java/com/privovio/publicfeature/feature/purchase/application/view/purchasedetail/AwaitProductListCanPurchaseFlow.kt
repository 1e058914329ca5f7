/*
 * Turns a flow of purchase-detail UI states into a flow of their canPurchase flags by collecting
 * upstream through the mapping collector.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import com.privovio.publicfeature.feature.purchase.application.view.purchasedetail.data.PurchaseDetailUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AwaitProductListCanPurchaseFlow(
    private val upstream: Flow<PurchaseDetailUiState>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(AwaitProductListCanPurchaseCollector(collector))
    }
}
