package com.privovio.backend2.forumocean.service.api.group.v2

import com.google.gson.annotations.SerializedName

/**
 * 社團成員 and the ids of the roles they hold
 */
data class GroupMember(
    @SerializedName("memberId")
    val memberId: Long?,
    @SerializedName("roleIds")
    val roleIds: List<Int>?
)
