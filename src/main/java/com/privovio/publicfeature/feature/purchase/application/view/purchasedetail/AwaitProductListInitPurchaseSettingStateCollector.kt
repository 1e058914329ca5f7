/*
 * Maps each purchase-detail UI state to its initPurchaseSettingWorkingState and emits that working
 * state downstream, so every upstream state yields exactly one emission and repeated values are
 * not collapsed.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.purchase.application.view.purchasedetail.data.PurchaseDetailUiState
import kotlinx.coroutines.flow.FlowCollector

class AwaitProductListInitPurchaseSettingStateCollector(
    private val downstream: FlowCollector<WorkingState>,
) : FlowCollector<PurchaseDetailUiState> {
    override suspend fun emit(value: PurchaseDetailUiState) {
        downstream.emit(value.initPurchaseSettingWorkingState)
    }
}
