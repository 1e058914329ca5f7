/*
 * Lists the five fixed outcomes a direct purchase can end in, each a single shared object with no
 * extra data.
 */
package com.privovio.publicfeature.feature.purchase.application.view.directpurchase.data

/**
 * Sealed, so a when over these cases can be exhaustive without an else branch.
 */
sealed class DirectPurchaseResult {

    /**
     * 成功購買
     */
    data object Success : DirectPurchaseResult()

    /**
     * 購買失敗
     */
    data object Failed : DirectPurchaseResult()

    /**
     * 取消購買
     */
    data object Cancelled : DirectPurchaseResult()

    /**
     * 無效商品
     */
    data object InValidProduct : DirectPurchaseResult()

    /**
     * 不開放購買
     */
    data object NotOpenForPurchase : DirectPurchaseResult()
}
