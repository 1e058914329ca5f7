/*
 * Adapts a chat article DTO and already-resolved users into a chat room message, reading fields
 * from the DTO on each call and wrapping nested media and reply data in DTO-backed types.
 */
package com.privovio.forum.core.articles.entities

import com.privovio.forum.core.repositories.articles.dto.ChatArticleDTO
import com.privovio.forum.core.users.entities.DummyUser
import com.privovio.forum.core.users.entities.User

/**
 * An implementation of [ChatRoomMessage] that use [ChatArticleDTO] as data source.
 */
class DTOChatRoomMessage(
    private val dto: ChatArticleDTO,
    private val user: User,
    private val replyAuthor: User?,
) : ChatRoomMessage {

    override fun unsent(): Boolean = dto.unsend()

    override fun id(): Long = dto.id()

    override fun boardId(): Long = dto.spaceContent().boardId()

    override fun content(): String = dto.content()

    /**
     * Messages built from a DTO carry no request id, so this is always null.
     */
    override fun requestId(): String? = null

    override fun createTime(): Long = dto.createdTime()

    override fun author(): User = user

    override fun media(): List<Media> = dto.media().map { DTOMedia(it) }

    override fun openGraph(): OpenGraph {
        return dto.openGraph()
    }

    override fun isReported(): Boolean {
        return dto.isReported()
    }

    override fun replyMessage(): ChatRoomReplyMessage? {
        return dto.replyDTO()?.let {
            // Null when the DTO has no reply; a missing reply author falls back to a new
            // DummyUser, so a reply always has an author.
            DTOChatRoomReplyMessage(it, replyAuthor ?: DummyUser())
        }
    }
}
