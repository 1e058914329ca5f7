/*
 * Read-only accessors of a replied-to chat message, filled either from fixed values or from a
 * server DTO.
 */
package com.privovio.forum.core.articles.entities

import com.privovio.forum.core.users.entities.User

/**
 * 被回覆的聊天室訊息
 */
interface ChatRoomReplyMessage {
    fun id(): Long
    fun author(): User
    fun createTime(): Long
    fun content(): String
    fun media(): List<Media>
    fun openGraph(): OpenGraph
    fun isReported(): Boolean
    fun isBlocked(): Boolean
}
