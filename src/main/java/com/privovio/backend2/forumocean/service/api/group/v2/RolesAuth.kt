package com.privovio.backend2.forumocean.service.api.group.v2

import com.google.gson.annotations.SerializedName

/**
 * Whether the role [roleId] may read a board.
 */
data class RolesAuth(
    @SerializedName("hasRead")
    val hasRead: Boolean,
    @SerializedName("roleId")
    val roleId: Int
)
