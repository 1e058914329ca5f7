package com.privovio.backend2.forumocean.service.api.group.v2

import com.google.gson.annotations.SerializedName

/**
 * The ids of the roles a member holds in a group
 */
data class GroupMemberRoles(
    @SerializedName("roles")
    val roles: List<Int>?
)
