/*
 * Declares the three callbacks the purchase-detail flow fires, each given the Context so an
 * implementation can act on the screen.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail.listener

import android.content.Context

interface PurchaseDetailListener {
    fun onPurchaseSuccess(context: Context)
    fun onRefreshAuthorizationSuccessConfirmClick(context: Context)
    fun onRefreshAuthorizationFailureCustomServiceClick(context: Context)
}
