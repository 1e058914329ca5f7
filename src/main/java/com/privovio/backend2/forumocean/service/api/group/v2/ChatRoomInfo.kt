package com.privovio.backend2.forumocean.service.api.group.v2

import com.google.gson.annotations.SerializedName

/**
 * 聊天室: a chat-room board and its group
 */
data class ChatRoomInfo(
    @SerializedName("boardId")
    val boardId: Long?,
    @SerializedName("groupId")
    val groupId: Long?,
    @SerializedName("name")
    val name: String?
)
