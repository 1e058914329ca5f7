/*
 * Holds one member's ranking row, read by Gson from JSON keys that are either capitalized, as
 * Rank, or camel-case, as rank.
 */
package com.privovio.backend2.forumocean.service.api.variable.response.profitresponse

import com.google.gson.annotations.SerializedName

/**
 * Missing keys leave fields null, and the mostTaggedStock list may itself contain null entries.
 */
data class ProfitRanking(
    @SerializedName(
        value = "MemberId",
        alternate = ["memberId"]
    )
    val memberId: Long?,
    @SerializedName(
        value = "Rank",
        alternate = ["rank"]
    )
    val rank: Int?,
    @SerializedName(
        value = "RankDifference",
        alternate = ["rankDifference"]
    )
    val rankDifference: Int?,
    @SerializedName(
        value = "Profit",
        alternate = ["profit"]
    )
    val profit: Double?,
    @SerializedName(
        value = "MostTaggedStock",
        alternate = ["mostTaggedStock"]
    )
    val mostTaggedStock: List<String?>?
)
