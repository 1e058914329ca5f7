/*
 * Helpers for billing flow builders that tolerate null input; each one returns the same builder so
 * calls can chain, and sets a value only when it passes its check.
 */
package com.privovio.purchase.extension

import com.android.billingclient.api.BillingFlowParams
import com.privovio.purchase.model.exception.PurchaseException

internal fun BillingFlowParams.ProductDetailsParams.Builder.safeSetOfferToken(offerToken: String?): BillingFlowParams.ProductDetailsParams.Builder {
    return if (offerToken != null) {
        // A null token leaves the builder unchanged, but an empty token is rejected with
        // PurchaseException.Google.DeveloperError instead of being set.
        if (offerToken.isNotEmpty()) {
            this.setOfferToken(offerToken)
            this
        } else {
            throw PurchaseException.Google.DeveloperError
        }
    } else {
        this
    }
}

internal fun BillingFlowParams.Builder.addObfuscatedAccountId(accountId: String?): BillingFlowParams.Builder {
    // Null ids and ids longer than 64 characters are skipped without error, while an id of exactly
    // 64 characters is still set.
    return if (accountId != null && accountId.length <= 64) {
        this.setObfuscatedAccountId(accountId)
        this
    } else {
        this
    }
}

internal fun BillingFlowParams.Builder.addObfuscatedProfileId(profileId: String?): BillingFlowParams.Builder {
    // Uses the same null and length rule as the account id.
    return if (profileId != null && profileId.length <= 64) {
        this.setObfuscatedProfileId(profileId)
        this
    } else {
        this
    }
}
