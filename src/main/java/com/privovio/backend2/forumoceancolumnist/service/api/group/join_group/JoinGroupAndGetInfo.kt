package com.privovio.backend2.forumoceancolumnist.service.api.group.join_group

import com.google.gson.annotations.SerializedName

/**
 * The group just joined.
 */
data class JoinGroupAndGetInfo(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("isJoined")
    val isJoined: Boolean?
)
