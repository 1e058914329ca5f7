/*
 * Maps a purchase failure to the string resource ID of the message shown to the user. Most
 * branches compare the Throwable by equality against PurchaseException singleton objects, and one
 * branch checks for the Google.Error type. The first matching branch wins, and any other Throwable
 * gets the unknown-error string.
 */
package com.privovio.publicfeature.feature.purchase.application.extension

import com.privovio.publicfeature.feature.purchase.application.R
import com.privovio.purchase.model.exception.PurchaseException

/**
 * Returns an Int resource ID rather than text, so the caller still has to resolve it, for example
 * through a Context.
 */
internal fun Throwable.getPurchaseFailureMessageStringRes(): Int {
    return when (this) {
        // A cancellation in the store is treated as a failure here and gets its own message.
        PurchaseException.Google.UserCancel -> {
            R.string.public_feature_feature_purchase_cancel_purchase
        }

        // Company and Google checks are separate objects with distinct messages, so a product
        // missing from the company list is reported differently from one the store cannot find.
        PurchaseException.CompanyNotApply -> {
            R.string.public_feature_feature_purchase_have_not_applied_for_permission_to_purchase_services_yet
        }

        PurchaseException.GoogleProductNotExist -> {
            R.string.public_feature_feature_purchase_this_product_cannot_be_found
        }

        PurchaseException.CompanyProductNotExist -> {
            R.string.public_feature_feature_purchase_this_product_does_not_exist_in_the_product_list
        }

        PurchaseException.Google.ItemAlreadyOwned -> {
            R.string.public_feature_feature_purchase_already_own_this_product
        }

        PurchaseException.Google.ItemAlreadyNotOwned -> {
            R.string.public_feature_feature_purchase_no_longer_own_this_product
        }

        PurchaseException.Google.FeatureNotSupported -> {
            R.string.public_feature_feature_purchase_the_store_does_not_support_purchase
        }

        PurchaseException.Google.ItemUnavailable -> {
            R.string.public_feature_feature_purchase_item_cannot_be_purchased
        }

        // Billing being unavailable and the service being unavailable share one message.
        PurchaseException.Google.BillingUnavailable,
        PurchaseException.Google.ServiceUnavailable -> {
            R.string.public_feature_feature_purchase_unable_to_buy_in_store
        }

        PurchaseException.Google.ServiceDisconnected -> {
            R.string.public_feature_feature_purchase_store_is_disconnected
        }

        PurchaseException.Google.ServiceTimeout -> {
            R.string.public_feature_feature_purchase_no_response_from_the_store
        }

        PurchaseException.Google.DeveloperError -> {
            R.string.public_feature_feature_purchase_developer_error
        }

        is PurchaseException.Google.Error,
        PurchaseException.Google.DeveloperError -> {
            // Any Google.Error instance, whatever it carries, is reported with the unknown-error
            // message.
            R.string.public_feature_feature_purchase_unknown_error
        }

        else -> R.string.public_feature_feature_purchase_unknown_error
    }
}
