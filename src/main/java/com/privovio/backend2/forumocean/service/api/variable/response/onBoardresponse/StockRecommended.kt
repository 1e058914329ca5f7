/*
 * Carries two lists of stock id strings, read from camel-case keys or their capitalized
 * alternates, and declared with non-null Kotlin types.
 */
package com.privovio.backend2.forumocean.service.api.variable.response.onBoardresponse

import com.google.gson.annotations.SerializedName

data class StockRecommended(
    @SerializedName(value = "recommendStockIds", alternate = ["RecommendStockIds"])
    val recommendStockIds: List<String>,
    @SerializedName(value = "popularStockIds", alternate = ["PopularStockIds"])
    val popularStockIds: List<String>
)
