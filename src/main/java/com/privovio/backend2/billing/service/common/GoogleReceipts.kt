package com.privovio.backend2.billing.service.common

import com.google.gson.annotations.SerializedName

/**
 * A Google Play subscription purchase to verify.
 */
data class SubGoogleReceipt(
    @SerializedName("productId")
    val productId: String,
    @SerializedName("purchaseToken")
    val purchaseToken: String,
    @SerializedName("orderId")
    val orderId: String?,
    @SerializedName("developerPayload")
    val developerPayload: String?
)

/**
 * A Google Play one-time purchase to verify.
 */
data class InAppGoogleReceipt(
    @SerializedName("productId")
    val productId: String,
    @SerializedName("purchaseToken")
    val purchaseToken: String,
    @SerializedName("orderId")
    val orderId: String?,
    @SerializedName("developerPayload")
    val developerPayload: String?
)
