/*
 * Maps each purchase-detail UI state to its canPurchase flag and emits that Boolean downstream,
 * one output per input, duplicates included.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import com.privovio.publicfeature.feature.purchase.application.view.purchasedetail.data.PurchaseDetailUiState
import kotlinx.coroutines.flow.FlowCollector

class AwaitProductListCanPurchaseCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<PurchaseDetailUiState> {
    override suspend fun emit(value: PurchaseDetailUiState) {
        downstream.emit(value.canPurchase)
    }
}
