package com.privovio.backend2.forumocean.service.api.group.v2

import com.google.gson.annotations.SerializedName

/**
 * 單一看板: a [Board] fetched by its id, with the group it belongs to.
 */
data class BoardSingle(
    @SerializedName("groupId")
    val groupId: Long?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("boardType")
    val boardType: String?,
    @SerializedName("isDefault")
    val isDefault: Boolean?,
    @SerializedName("isChatRoom")
    val isChatRoom: Boolean?,
    @SerializedName("roleAuths")
    val roleAuths: List<RolesAuth>?,
    @SerializedName("messageCount")
    val messageCount: Int?,
    @SerializedName("latestMessageTime")
    val latestMessageTime: Long?
)
