/*
 * Pairs a user's vote, typed as StockOptionRankResponse, with an integer reward; both are
 * nullable.
 */
package com.privovio.backend2.forumocean.service.api.guessstock

import com.google.gson.annotations.SerializedName

data class UserSettlementInfoResponse(
    @SerializedName("userVote")
    val userVote: StockOptionRankResponse?,
    @SerializedName("reward")
    val reward: Int?
)
