/*
 * Holds a stock's id and watch count; Gson matches only these exact camel-case keys.
 */
package com.privovio.backend2.forumocean.service.api.variable.response.stockstatistics

import com.google.gson.annotations.SerializedName

data class StockStatisticsItem(
    @SerializedName("stockId")
    val stockId: String? = null,
    @SerializedName("watchCount")
    val watchCount: Long? = null,
)
