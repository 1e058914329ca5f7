package com.privovio.backend2.billing.service.api.getsalecount

import com.google.gson.annotations.SerializedName

/**
 * The products of [productType] whose sale counts are asked for.
 */
data class GetSaleCountRequestBody(
    @SerializedName("productType")
    val productType: Int,
    @SerializedName("functionIds")
    val functionIds: List<Long>
)
