package com.privovio.forum.core.spaces.entities.chat

/**
 * 聊天室: a chat-room board of a space
 */
interface ChatRoom {
    fun boardId(): Long
    fun spaceId(): Long
    fun name(): String
}
