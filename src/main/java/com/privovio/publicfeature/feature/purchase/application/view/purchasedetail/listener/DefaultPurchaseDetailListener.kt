/*
 * Closes the purchase-detail screen on each purchase or authorization-refresh outcome: every
 * callback casts the given context to PurchaseDetailActivity and finishes it.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail.listener

import android.content.Context

import com.privovio.publicfeature.feature.purchase.application.view.purchasedetail.PurchaseDetailActivity

class DefaultPurchaseDetailListener : PurchaseDetailListener {
    /**
     * The cast throws ClassCastException for any other Context, so callers must pass the activity
     * itself.
     */
    override fun onPurchaseSuccess(context: Context) {
        (context as PurchaseDetailActivity).finish()
    }

    override fun onRefreshAuthorizationSuccessConfirmClick(context: Context) {
        (context as PurchaseDetailActivity).finish()
    }

    override fun onRefreshAuthorizationFailureCustomServiceClick(context: Context) {
        (context as PurchaseDetailActivity).finish()
    }
}
