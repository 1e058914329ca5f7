/*
 * Models every failure a purchase flow can report as one sealed exception hierarchy, so callers
 * can match all cases exhaustively in a when expression. Each Google subtype passes one Play
 * Billing response code to its parent constructor. The other subtypes cover the app's own company,
 * product, transaction and receipt-verification steps. Wrapper types keep the underlying throwable
 * in `original` and build their message from it each time it is read.
 */
package com.privovio.purchase.model.exception

import com.android.billingclient.api.BillingClient

/**
 * Subtypes that do not override message keep the message of Exception(), which is built here with
 * no arguments.
 */
sealed class PurchaseException : Exception() {

    /**
     * The response code is stored privately and is not part of any message; among the Google
     * subtypes, only Error supplies message text. Each data object is a single shared instance, so
     * callers can test for it with == or is.
     */
    sealed class Google(
        private val code: Int,
    ) : PurchaseException() {

        /**
         * The requested feature is not supported by the Play Store on the current device.
         */
        data object FeatureNotSupported : Google(BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED)

        /**
         * The app is not connected to the Play Store service via the Google Play Billing Library.
         */
        data object ServiceDisconnected : Google(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)

        /**
         * Error resulting from incorrect usage of the billing API.
         */
        data object DeveloperError : Google(BillingClient.BillingResponseCode.DEVELOPER_ERROR)

        /**
         * An unknown or unexpected error has occurred.
         */
        data class Error(override val message: String) : Google(BillingClient.BillingResponseCode.ERROR)

        /**
         * The request reached the maximum timeout before Google Play responded.
         */
        @Deprecated("Not Available in Google Play Billing Library 5.0.0 and above", ReplaceWith("Use SERVICE_UNAVAILABLE above 6.0.0"))
        data object ServiceTimeout : Google(BillingClient.BillingResponseCode.SERVICE_TIMEOUT)

        /**
         * The service is currently unavailable.
         */
        data object ServiceUnavailable : Google(BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE)

        /**
         * The requested in-app billing API version is not supported for the type requested.
         */
        data object BillingUnavailable : Google(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE)

        /**
         * The requested product is not available for purchase.
         */
        data object ItemUnavailable : Google(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE)

        /**
         * The purchase failed because the item is already owned.
         */
        data object ItemAlreadyOwned : Google(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED)

        /**
         * The requested action failed because the item is not owned.
         */
        data object ItemAlreadyNotOwned : Google(BillingClient.BillingResponseCode.ITEM_NOT_OWNED)

        /**
         * Network connection is down.
         */
        data object NetworkError : Google(BillingClient.BillingResponseCode.NETWORK_ERROR)

        /**
         * Request has been cancelled by the user.
         */
        data object UserCancel : Google(BillingClient.BillingResponseCode.USER_CANCELED)
    }

    /**
     * These objects carry no state or message, so their toString, which is the object name, is all
     * that appears in logs.
     */
    /**
     * The plan page could not be opened: no screen of this app handles it (Activity), it belongs
     * to another app (OtherApp), or buying is not allowed now (ForbiddenPurchase).
     */
    sealed class Launch : PurchaseException() {
        data object Activity : Launch()

        data object OtherApp : Launch()

        data object ForbiddenPurchase : Launch()
    }

    data object CompanyNotApply : PurchaseException()

    data object CompanyProductNotExist : PurchaseException()

    data object CanNotCreateTransactionSessionId : PurchaseException()

    /**
     * The message is rebuilt on each read; if original has a null message, the template inserts
     * the text "null". Two instances are equal when their original throwables are equal.
     */
    data class CMoneyVerifyGoogleConsumableReceiptFailed(val original: Throwable) : PurchaseException() {
        override val message: String
            get() = "驗證 Google 收據失敗: ${original.message}"
    }

    data class CMoneyVerifyGoogleNonConsumableReceiptFailed(val original: Throwable) : PurchaseException() {
        override val message: String
            get() = "驗證 Google 收據失敗: ${original.message}"
    }

    data class CMoneyVerifyGoogleSubscriptionReceiptFailed(val original: Throwable) : PurchaseException() {
        override val message: String
            get() = "驗證 Google 收據失敗: ${original.message}"
    }

    /**
     * Follows the same message pattern as the receipt wrappers, with a different fixed prefix.
     */
    data class CMoneyAuthorizationFailed(val original: Throwable) : PurchaseException() {
        override val message: String
            get() = "授權失敗: ${original.message}"
    }

    data class ConsumePurchaseFailed(val original: Throwable) : PurchaseException() {
        override val message: String
            get() = "消耗類商品購買失敗: ${original.message}"
    }
    
    /**
     * Kept separate from Google.ItemUnavailable, which is tied to a billing response code; this
     * one carries no code.
     */
    data object GoogleProductNotExist: PurchaseException()
}
