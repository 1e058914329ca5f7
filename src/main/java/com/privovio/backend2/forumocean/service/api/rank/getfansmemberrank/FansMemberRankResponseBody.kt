package com.privovio.backend2.forumocean.service.api.rank.getfansmemberrank

import com.google.gson.annotations.SerializedName

/**
 * 人氣排行: a member, how many fans they gained, and their place now and before
 */
data class FansMemberRankResponseBody(
    @SerializedName("followMemberId")
    val followMemberId: Long?,
    @SerializedName("fansIncreaseCount")
    val fansIncreaseCount: Int?,
    @SerializedName("ranking")
    val ranking: Int?,
    @SerializedName("lastRanking")
    val lastRanking: Int?
)
