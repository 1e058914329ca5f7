package com.privovio.backend2.forumocean.service.api.rating

import com.google.gson.annotations.SerializedName

/** 會員的平均評分與評價數 */
data class MemberRatingCounter(
    @SerializedName("rating")
    val rating: Double?,
    @SerializedName("reviewCount")
    val reviewCount: Int?
)
