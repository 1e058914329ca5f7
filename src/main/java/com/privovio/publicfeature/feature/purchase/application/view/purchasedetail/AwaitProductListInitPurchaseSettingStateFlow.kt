/*
 * Exposes the purchase-setting initialisation working state of each purchase-detail UI state as
 * its own flow.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.purchase.application.view.purchasedetail.data.PurchaseDetailUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AwaitProductListInitPurchaseSettingStateFlow(
    private val upstream: Flow<PurchaseDetailUiState>,
) : Flow<WorkingState> {
    override suspend fun collect(collector: FlowCollector<WorkingState>) {
        // A new mapping collector is created on each collect call, so separate collectors share no
        // state here.
        upstream.collect(AwaitProductListInitPurchaseSettingStateCollector(collector))
    }
}
