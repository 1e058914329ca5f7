/*
 * Gson model for one stock search result, read from the JSON keys Key, Value and MarketType.
 */
package com.privovio.backend2.realtimeaftermarket.service.api.searchstock

import com.google.gson.annotations.SerializedName

data class ResultEntry(
    @SerializedName("Key")
    val key: String?,
    @SerializedName("Value")
    val value: String?,
    @SerializedName("MarketType")
    val marketType: Int?
)
