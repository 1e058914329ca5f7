/*
 * Chainable setters for Play Billing flow builders. Each one sets its value only when it is
 * non-null, and the account and profile IDs also only when they are at most 64 characters. Either
 * way it returns the same builder.
 */
package com.privovio.purchase.extension

import com.android.billingclient.api.BillingFlowParams

fun BillingFlowParams.ProductDetailsParams.Builder.safeSetOfferToken(offerToken: String?): BillingFlowParams.ProductDetailsParams.Builder {
    if (offerToken != null) {
        this.setOfferToken(offerToken)
    }
    return this
}

fun BillingFlowParams.Builder.addObfuscatedAccountId(accountId: String?): BillingFlowParams.Builder {
    if (accountId != null && accountId.length <= 64) {
        this.setObfuscatedAccountId(accountId)
    }
    return this
}

fun BillingFlowParams.Builder.addObfuscatedProfileId(profileId: String?): BillingFlowParams.Builder {
    if (profileId != null && profileId.length <= 64) {
        this.setObfuscatedProfileId(profileId)
    }
    return this
}
