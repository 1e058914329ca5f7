package com.privovio.backend2.forumocean.service.api.channel.getmemberstatistics

import com.google.gson.annotations.SerializedName

/**
 * 會員統計: followers, followings, articles, reactions, and whether the member is banned
 */
data class GetMemberStatisticsResponseBody(
    @SerializedName("memberId")
    val memberId: Long?,
    @SerializedName("isBan")
    val isBan: Boolean?,
    @SerializedName("totalCountFollower")
    val totalCountFollower: Int?,
    @SerializedName("totalCountFollowing")
    val totalCountFollowing: Int?,
    @SerializedName("totalCountArticle")
    val totalCountArticle: Int?,
    @SerializedName("totalCountReaction")
    val totalCountReaction: Int?
)
