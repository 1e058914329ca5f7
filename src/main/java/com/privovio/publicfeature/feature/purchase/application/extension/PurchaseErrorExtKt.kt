/*
 * Chooses the string resource for a purchase failure message by matching a throwable against
 * purchase exception cases. Named values match by equality and the Google error case matches by
 * type. Anything unmatched, including throwables outside the purchase exceptions, falls back to
 * the unknown-error message.
 */
package com.privovio.publicfeature.feature.purchase.application.extension

import com.privovio.publicfeature.feature.purchase.application.R
import com.privovio.purchase.model.exception.PurchaseException

/**
 * The when checks branches from top to bottom and returns the resource id of the first match.
 */
fun Throwable.getPurchaseFailureMessageStringRes(): Int {
    return when (this) {
        PurchaseException.Google.UserCancel -> R.string.public_feature_feature_purchase_cancel_purchase
        PurchaseException.Google.ItemAlreadyOwned -> R.string.public_feature_feature_purchase_already_own_this_product
        PurchaseException.Google.ItemAlreadyNotOwned -> R.string.public_feature_feature_purchase_no_longer_own_this_product
        PurchaseException.Google.ItemUnavailable -> R.string.public_feature_feature_purchase_item_cannot_be_purchased
        PurchaseException.Google.DeveloperError -> R.string.public_feature_feature_purchase_developer_error
        PurchaseException.Google.ServiceDisconnected -> R.string.public_feature_feature_purchase_store_is_disconnected
        PurchaseException.Google.ServiceTimeout -> R.string.public_feature_feature_purchase_no_response_from_the_store
        // Service-unavailable and billing-unavailable share one message saying the purchase can't
        // be made in the store.
        PurchaseException.Google.ServiceUnavailable,
        PurchaseException.Google.BillingUnavailable -> R.string.public_feature_feature_purchase_unable_to_buy_in_store
        PurchaseException.Google.FeatureNotSupported -> R.string.public_feature_feature_purchase_the_store_does_not_support_purchase
        is PurchaseException.Google.Error -> {
            R.string.public_feature_feature_purchase_unknown_error
        }
        PurchaseException.CompanyNotApply -> {
            R.string.public_feature_feature_purchase_have_not_applied_for_permission_to_purchase_services_yet
        }
        // A product missing on the Google side and one missing on the company side get different
        // messages, and the company-side message names the product list.
        PurchaseException.GoogleProductNotExist -> {
            R.string.public_feature_feature_purchase_this_product_cannot_be_found
        }
        PurchaseException.CompanyProductNotExist -> {
            R.string.public_feature_feature_purchase_this_product_does_not_exist_in_the_product_list
        }
        PurchaseException.Google.DeveloperError -> {
            R.string.public_feature_feature_purchase_unknown_error
        }
        else -> R.string.public_feature_feature_purchase_unknown_error
    }
}
