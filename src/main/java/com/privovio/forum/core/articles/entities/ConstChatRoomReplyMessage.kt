/*
 * Returns each constructor value unchanged, with nothing looked up or computed. Three accessors
 * read fields with other names: content() returns messageText, isReported() returns isReport and
 * isBlocked() returns isBlockWho.
 */
package com.privovio.forum.core.articles.entities

import com.privovio.forum.core.users.entities.User

/**
 * [ChatRoomReplyMessage] with fixed values
 */
class ConstChatRoomReplyMessage(
    private val id: Long,
    private val author: User,
    private val createTime: Long,
    private val messageText: String,
    private val media: List<Media>,
    private val openGraph: OpenGraph,
    private val isReport: Boolean,
    private val isBlockWho: Boolean
) : ChatRoomReplyMessage {
    override fun id(): Long = id
    override fun author(): User = author
    override fun createTime(): Long = createTime
    override fun content(): String = messageText
    override fun media(): List<Media> = media
    override fun openGraph(): OpenGraph = openGraph
    override fun isReported(): Boolean = isReport
    override fun isBlocked(): Boolean = isBlockWho
}
