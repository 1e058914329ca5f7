package com.privovio.backend2.forumocean.service.api.variable.response

import com.google.gson.annotations.SerializedName

/**
 * 人氣股排行, in order; an entry may be missing
 */
data class RankStockResponseBody(
    @SerializedName("ranks")
    val ranks: List<StockRank?>?
)
