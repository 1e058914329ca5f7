package com.privovio.backend2.forumocean.service.api.rating

import com.google.gson.annotations.SerializedName

/** 會員收到的一則評價與評價者 */
data class OthersRatingComment(
    @SerializedName("memberId")
    val memberId: Long?,
    @SerializedName("comment")
    val comment: String?,
    @SerializedName("score")
    val score: Int?,
    @SerializedName("reviewTime")
    val reviewTime: Long?
)
