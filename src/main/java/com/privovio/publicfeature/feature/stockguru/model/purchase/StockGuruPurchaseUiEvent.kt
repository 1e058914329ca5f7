/*
 * Outcomes of a stock guru purchase: success carries the plan and the authorization, failure
 * carries the throwable, and NotOpenForPurchase has no data.
 */
package com.privovio.publicfeature.feature.stockguru.model.purchase

import com.privovio.publicfeature.domain.model.data.AppAuthorization
import com.privovio.publicfeature.feature.purchase.application.view.common.data.Plan

internal sealed class StockGuruPurchaseUiEvent {
    data class PurchaseSuccess(
        val plan: Plan,
        val appAuthorization: AppAuthorization,
    ) : StockGuruPurchaseUiEvent()

    data class PurchaseError(
        val throwable: Throwable
    ) : StockGuruPurchaseUiEvent()

    data object NotOpenForPurchase : StockGuruPurchaseUiEvent()
}
