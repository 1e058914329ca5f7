package com.privovio.backend2.forumocean.service.api.rank.getcommodityrank

import com.google.gson.annotations.SerializedName

/**
 * 熱門股票排行: a commodity, its score and its place now and before
 */
data class GetCommodityRankResponseBody(
    @SerializedName("commodityKey")
    val commodityKey: String?,
    @SerializedName("score")
    val score: Long?,
    @SerializedName("ranking")
    val ranking: Int?,
    @SerializedName("lastRanking")
    val lastRanking: Int?
)
