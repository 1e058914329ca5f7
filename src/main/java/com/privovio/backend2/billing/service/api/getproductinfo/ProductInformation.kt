package com.privovio.backend2.billing.service.api.getproductinfo

import com.google.gson.annotations.SerializedName

/**
 * A product the app sells in the store.
 */
data class ProductInformation(
    @SerializedName("productId")
    val productId: String?,
    @SerializedName("productType")
    val productType: Int?,
    @SerializedName("functionId")
    val functionId: Long?,
    @SerializedName("isSubscription")
    val isSubscription: Boolean?
)
