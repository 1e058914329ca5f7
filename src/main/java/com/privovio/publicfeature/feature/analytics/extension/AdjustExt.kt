package com.privovio.publicfeature.feature.analytics.extension

import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter

/**
 *  多幣別專用，確保記錄到正確幣別
 * @see logPurchase
 */
fun AnalyticsAdapter.logAdjustInAppEventTypePurchase(currency: String, purchaseAmount: String) {
    //千分號將被過濾，確保不會影響數字
    purchaseAmount.replace(",", "").toDoubleOrNull()?.let { amount ->
        getAdjustAdapter()?.logPurchase(revenue = amount, currency = currency, memberId = getUserId())
    }
}
