package com.privovio.backend2.forumocean.service.api.club

import com.google.gson.annotations.SerializedName

/**
 * 推薦社團清單
 */
data class GetRecommendedClubsResponseBody(
    @SerializedName("clubs")
    val clubs: List<RecommendedClub>?
)
