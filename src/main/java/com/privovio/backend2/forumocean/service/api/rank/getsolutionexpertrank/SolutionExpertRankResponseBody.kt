package com.privovio.backend2.forumocean.service.api.rank.getsolutionexpertrank

import com.google.gson.annotations.SerializedName

/**
 * 解題排行: a member, their best-answer score and their place now and before
 */
data class SolutionExpertRankResponseBody(
    @SerializedName("creatorId")
    val creatorId: Long?,
    @SerializedName("bestSolutionScore")
    val bestSolutionScore: Int?,
    @SerializedName("ranking")
    val ranking: Int?,
    @SerializedName("lastRanking")
    val lastRanking: Int?
)
