package com.privovio.backend2.forumocean.service.api.relationship

import com.google.gson.annotations.SerializedName

/**
 * 一次追蹤多位會員
 */
data class FollowMembersRequest(
    @SerializedName("memberIds")
    val memberIds: List<Long>
)
