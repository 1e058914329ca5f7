/*
 * Gson model for one ranked stock option, read as an element of EventResultResponse.topRanking.
 */
package com.privovio.backend2.forumocean.service.api.guessstock

import com.google.gson.annotations.SerializedName

/**
 * Each field maps to its JSON key through SerializedName. priceChangePercent arrives as a string
 * rather than a number, so any arithmetic on it needs parsing first.
 */
data class StockOptionRankResponse(
    @SerializedName("optionId")
    val optionId: Int?,
    @SerializedName("stockId")
    val stockId: String?,
    @SerializedName("voteCount")
    val voteCount: Int?,
    @SerializedName("percentage")
    val percentage: Double?,
    @SerializedName("topVoters")
    val topVoters: List<Int>?,
    @SerializedName("isWinner")
    val isWinner: Boolean?,
    @SerializedName("rank")
    val rank: Int?,
    @SerializedName("priceChangePercent")
    val priceChangePercent: String?,
    @SerializedName("isLimit")
    val isLimit: Boolean?,
    @SerializedName("defeatPercentage")
    val defeatPercentage: Double?,
)
