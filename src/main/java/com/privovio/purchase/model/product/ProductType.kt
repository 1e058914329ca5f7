/*
 * Pairs each product kind with a BillingClient constant.
 */
package com.privovio.purchase.model.product

import com.android.billingclient.api.BillingClient

/**
 * 商品種類，[origin] 為 Google Play Billing 的商品種類字串
 */
sealed class ProductType(val origin: String) {

    /**
     * 訂閱制商品
     */
    data object Subscription : ProductType(BillingClient.ProductType.SUBS)

    /**
     * 單次購買商品
     */
    data object InApp : ProductType(BillingClient.ProductType.INAPP)

    companion object {
        /**
         * A getter, so a new list of both kinds, Subscription first, is built on each read.
         */
        val all: List<ProductType>
            get() = listOf(Subscription, InApp)
    }
}
