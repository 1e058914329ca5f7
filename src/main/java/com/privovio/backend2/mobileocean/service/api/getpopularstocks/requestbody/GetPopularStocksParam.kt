package com.privovio.backend2.mobileocean.service.api.getpopularstocks.requestbody

import com.google.gson.annotations.SerializedName

/**
 * Asks for the [count] most discussed stocks of a market type (0 for all markets).
 */
data class GetPopularStocksParam(
    @SerializedName("Count")
    val count: Int,
    @SerializedName("MarketType")
    val marketType: Int
)
