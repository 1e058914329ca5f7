package com.privovio.backend2.forumocean.service.api.rating

import com.google.gson.annotations.SerializedName

/** 評價一位會員 */
data class ReviewRequest(
    @SerializedName("comment")
    val comment: String?,
    @SerializedName("score")
    val score: Int,
    @SerializedName("toMemberId")
    val toMemberId: Long
)
