package com.privovio.backend2.forumocean.service.api.group.v2

import com.google.gson.annotations.SerializedName

/**
 * 社團 (space): its roles, and the ids of the roles the asking member holds.
 */
data class Group(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("imageUrl")
    val imageUrl: String?,
    @SerializedName("memberCount")
    val memberCount: Int?,
    @SerializedName("isPrivate")
    val isPrivate: Boolean?,
    @SerializedName("createTime")
    val createTime: Long?,
    @SerializedName("roles")
    val roles: List<GroupRole>?,
    @SerializedName("myRoleIds")
    val myRoleIds: List<Int>?,
    @SerializedName("isRequested")
    val isRequested: Boolean?
)
