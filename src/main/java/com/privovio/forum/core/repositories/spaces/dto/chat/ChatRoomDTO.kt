package com.privovio.forum.core.repositories.spaces.dto.chat

/**
 * 聊天室 as the repository gives it
 */
interface ChatRoomDTO {
    fun boardId(): Long
    fun spaceId(): Long
    fun name(): String
}
