package com.privovio.backend2.billing.service.common

import com.google.gson.annotations.SerializedName

/**
 * A Huawei subscription purchase to verify: the purchase data and its signature.
 */
data class SubHuaweiReceipt(
    @SerializedName("inAppPurchaseData")
    val inAppPurchaseData: String,
    @SerializedName("inAppDataSignature")
    val inAppDataSignature: String
)

/**
 * A Huawei one-time purchase to verify: the purchase data and its signature.
 */
data class InAppHuaweiReceipt(
    @SerializedName("inAppPurchaseData")
    val inAppPurchaseData: String,
    @SerializedName("inAppDataSignature")
    val inAppDataSignature: String
)
