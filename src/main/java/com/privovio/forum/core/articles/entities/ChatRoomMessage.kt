/*
 * Read-only view of one chat room message: author, content, media, reported and unsent flags, with
 * an optional reply message and an optional request id.
 */
package com.privovio.forum.core.articles.entities

import com.privovio.forum.core.users.entities.User

interface ChatRoomMessage {

    fun unsent(): Boolean

    fun id(): Long

    fun boardId(): Long

    fun content(): String

    fun createTime(): Long

    fun author(): User

    fun media(): List<Media>

    fun openGraph(): OpenGraph

    fun isReported(): Boolean

    /**
     * 回覆訊息
     */
    fun replyMessage(): ChatRoomReplyMessage?

    fun requestId(): String?
}
