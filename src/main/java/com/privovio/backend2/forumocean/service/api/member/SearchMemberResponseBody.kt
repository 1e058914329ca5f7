package com.privovio.backend2.forumocean.service.api.member

import com.google.gson.annotations.SerializedName

/**
 * A member found by a search, with their follower count
 */
data class SearchMemberResponseBody(
    @SerializedName("memberId")
    val memberId: Long?,
    @SerializedName("fans")
    val fans: Int?
)
