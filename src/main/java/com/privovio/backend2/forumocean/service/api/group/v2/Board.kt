package com.privovio.backend2.forumocean.service.api.group.v2

import com.google.gson.annotations.SerializedName

/**
 * 社團看板 as listed with its group: which roles may read it and how many messages it has.
 */
data class Board(
    @SerializedName("id")
    val id: Long?,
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
