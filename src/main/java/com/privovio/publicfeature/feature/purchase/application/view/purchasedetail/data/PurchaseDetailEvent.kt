/*
 * Lists the one-off purchase outcomes: not yet open, a failure carrying its throwable, an
 * interception, or a redirect URL.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail.data

import androidx.compose.runtime.Stable

/**
 * Being sealed, an exhaustive when over it must handle all four subtypes.
 */
@Stable
sealed class PurchaseDetailEvent {
    /**
     * 尚未開放購買
     */
    data object NotOpenForPurchase : PurchaseDetailEvent()

    /**
     * 購買出錯
     */
    data class PurchaseError(val throwable: Throwable) : PurchaseDetailEvent()

    /**
     * 攔截購買行為
     */
    data object PurchaseIntercepted : PurchaseDetailEvent()

    /**
     * 跳轉到 url 頁面
     */
    data class GoToPurchaseUrl(val url: String) : PurchaseDetailEvent()
}
