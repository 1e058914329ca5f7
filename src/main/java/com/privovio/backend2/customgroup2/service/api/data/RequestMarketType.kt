package com.privovio.backend2.customgroup2.service.api.data

import com.google.gson.annotations.SerializedName

/**
 * A market and the kinds within it to search.
 */
data class RequestMarketType(
    @SerializedName("marketType")
    val marketType: Int,
    @SerializedName("subTypes")
    val subTypes: List<Int>
)
