/*
 * Translates Play Billing results into the library's PurchaseException.Google errors. fold
 * branches on a result, running onSuccess only when the response code is OK and otherwise passing
 * the mapped exception to onFailure. asException maps each known response code to its matching
 * error.
 */
package com.privovio.purchase.extension

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.privovio.purchase.model.exception.PurchaseException

/**
 * Declared inline so both lambdas can use non-local returns from the caller. Both branches must
 * yield the same R, for example a Result built from either path.
 */
internal inline fun <R> BillingResult.fold(
    onSuccess: () -> R,
    onFailure: (PurchaseException.Google) -> R
): R {
    return if (this.responseCode == BillingResponseCode.OK) {
        onSuccess()
    } else {
        onFailure(this.asException())
    }
}

/**
 * 將 [BillingResult] 轉為錯誤類型
 */
internal fun BillingResult.asException(): PurchaseException.Google {
    return when (this.responseCode) {
        BillingResponseCode.SERVICE_DISCONNECTED -> PurchaseException.Google.ServiceDisconnected
        BillingResponseCode.SERVICE_UNAVAILABLE -> PurchaseException.Google.ServiceUnavailable
        BillingResponseCode.BILLING_UNAVAILABLE -> PurchaseException.Google.BillingUnavailable
        BillingResponseCode.ITEM_UNAVAILABLE -> PurchaseException.Google.ItemUnavailable
        BillingResponseCode.DEVELOPER_ERROR -> PurchaseException.Google.DeveloperError
        BillingResponseCode.ERROR -> PurchaseException.Google.Error(this.debugMessage)
        BillingResponseCode.USER_CANCELED -> PurchaseException.Google.UserCancel
        BillingResponseCode.ITEM_ALREADY_OWNED -> PurchaseException.Google.ItemAlreadyOwned
        BillingResponseCode.ITEM_NOT_OWNED -> PurchaseException.Google.ItemAlreadyNotOwned
        BillingResponseCode.NETWORK_ERROR -> PurchaseException.Google.NetworkError
        -2 -> PurchaseException.Google.FeatureNotSupported // 值是 -2
        -3 -> PurchaseException.Google.ServiceTimeout // 值是 -3
        else -> {
            // Any code not matched above becomes a generic Error with a fixed message; the
            // result's debugMessage is kept only for ERROR.
            PurchaseException.Google.Error("Unknown Error")
        }
    }
}
