/*
 * Reads the message from its DTO, with the author passed in beside it.
 */
package com.privovio.forum.core.articles.entities

import com.privovio.forum.core.repositories.articles.dto.ChatReplyArticleDTO
import com.privovio.forum.core.users.entities.User

/**
 * 以 [ChatReplyArticleDTO] 實做 [ChatRoomReplyMessage]; a chat message's weight is its time.
 */
class DTOChatRoomReplyMessage(
    private val dto: ChatReplyArticleDTO,
    private val author: User
) : ChatRoomReplyMessage {
    override fun id(): Long = dto.id()
    override fun author(): User = author
    override fun createTime(): Long = dto.weight()
    override fun content(): String = dto.content()
    /**
     * Wraps the DTO's media in new DTOMedia objects on each call.
     */
    override fun media(): List<Media> = dto.media().map { DTOMedia(it) }
    override fun openGraph(): OpenGraph = dto.openGraph()
    /**
     * These two flags are not read from the DTO; every instance returns false.
     */
    override fun isReported(): Boolean = false
    override fun isBlocked(): Boolean = false
}
