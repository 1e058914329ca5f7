package com.privovio.backend2.forumocean.service.api.variable.response

import com.google.gson.annotations.SerializedName

/**
 * 人氣股 in a ranking
 */
data class StockRank(
    @SerializedName("stockId")
    val stockId: String?
)
