/*
 * Requests for the stock guru purchase flow; buying a plan carries the Context it needs.
 */
package com.privovio.publicfeature.feature.stockguru.model.purchase

import android.content.Context

sealed class StockGuruPurchaseUiRequest {

    // 購買方案
    data class PurchasePlan(
        val context: Context,
    ) : StockGuruPurchaseUiRequest()

}
