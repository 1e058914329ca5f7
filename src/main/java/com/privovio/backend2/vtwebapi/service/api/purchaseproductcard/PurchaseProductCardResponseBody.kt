/*
 * Gson reads the JSON field "instanceSn" into the single Long property instanceSn.
 */
package com.privovio.backend2.vtwebapi.service.api.purchaseproductcard

import com.google.gson.annotations.SerializedName

data class PurchaseProductCardResponseBody (
    @SerializedName("instanceSn")
    val instanceSn: Long
)
