package com.privovio.backend2.forumocean.service.api.club

import com.google.gson.annotations.SerializedName

/**
 * 推薦社團
 */
data class RecommendedClub(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("needReview")
    val needReview: Boolean?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("underReview")
    val underReview: Boolean?,
    @SerializedName("imgUrl")
    val imgUrl: String?,
    @SerializedName("memberCount")
    val memberCount: Int?
)
