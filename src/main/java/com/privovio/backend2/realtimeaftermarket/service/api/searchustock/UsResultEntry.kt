/*
 * Gson model for one US stock search result; Gson matches fields by their SerializedName keys, so
 * field order does not affect parsing.
 */
package com.privovio.backend2.realtimeaftermarket.service.api.searchustock

import com.google.gson.annotations.SerializedName

data class UsResultEntry(
    @SerializedName("Key")
    val key: String?,
    @SerializedName("MarketType")
    val marketType: Int?,
    @SerializedName("Value")
    val value: String?
)
