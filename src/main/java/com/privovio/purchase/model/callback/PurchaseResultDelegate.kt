/*
 * Callback contract through which a purchase flow reports a billing result and its purchases,
 * tagged with the caller's request code.
 */
package com.privovio.purchase.model.callback

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

interface PurchaseResultDelegate {
    fun onPurchaseUpdate(requestCode: Int, billingResult: BillingResult, purchases: List<Purchase>)
}
