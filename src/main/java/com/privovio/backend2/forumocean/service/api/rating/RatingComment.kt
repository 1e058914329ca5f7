package com.privovio.backend2.forumocean.service.api.rating

import com.google.gson.annotations.SerializedName

/** 一位會員給另一位會員的評價 */
data class RatingComment(
    @SerializedName("comment")
    val comment: String?,
    @SerializedName("score")
    val score: Int?,
    @SerializedName("reviewTime")
    val reviewTime: Long?
)
