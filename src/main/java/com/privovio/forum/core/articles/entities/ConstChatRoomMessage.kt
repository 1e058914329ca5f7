/*
 * Holds every ChatRoomMessage value directly from constructor arguments, and each getter returns
 * its stored value unchanged. No parameter has a default, so callers must give all eleven values,
 * including the unsent and reported flags. Only replyMessage and requestId may be null. The media
 * list and nested objects are stored as passed and not copied.
 */
package com.privovio.forum.core.articles.entities

import com.privovio.forum.core.users.entities.User

/**
 * boardId ties the message to a board; replyMessage and requestId may each be null independently.
 */
class ConstChatRoomMessage(
    private val unsent: Boolean,
    private val id: Long,
    private val boardId: Long,
    private val content: String,
    private val createTime: Long,
    private val author: User,
    private val media: List<Media>,
    private val openGraph: OpenGraph,
    private val isReported: Boolean,
    private val replyMessage: ChatRoomReplyMessage?,
    private val requestId: String?
) : ChatRoomMessage {
    override fun unsent(): Boolean {
        return unsent
    }

    override fun id(): Long {
        return id
    }

    override fun boardId(): Long {
        return boardId
    }

    override fun content(): String {
        return content
    }

    override fun createTime(): Long {
        return createTime
    }

    override fun author(): User {
        return author
    }

    override fun media(): List<Media> {
        return media
    }

    override fun openGraph(): OpenGraph {
        return openGraph
    }

    override fun isReported(): Boolean {
        return isReported
    }

    /**
     * Null when the message does not reply to another message.
     */
    override fun replyMessage(): ChatRoomReplyMessage? {
        return replyMessage
    }

    /**
     * Null when no request id was supplied; returned as given and never generated here.
     */
    override fun requestId(): String? {
        return requestId
    }
}
