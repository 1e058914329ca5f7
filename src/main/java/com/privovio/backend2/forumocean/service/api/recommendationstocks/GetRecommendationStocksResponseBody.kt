package com.privovio.backend2.forumocean.service.api.recommendationstocks

import com.google.gson.annotations.SerializedName

/**
 * 推薦股票清單
 */
data class GetRecommendationStocksResponseBody(
    @SerializedName("items")
    val items: List<Stock>?
)
