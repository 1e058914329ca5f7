package com.privovio.backend2.forumocean.service.api.rank.getexpertmemberrank

import com.google.gson.annotations.SerializedName

/**
 * 達人排行: a member, their score and their place now and before
 */
data class GetExpertMemberRankResponseBody(
    @SerializedName("creatorId")
    val creatorId: Long?,
    @SerializedName("score")
    val score: Double?,
    @SerializedName("ranking")
    val ranking: Int?,
    @SerializedName("lastRanking")
    val lastRanking: Int?
)
