/*
 * Adapts a backend chat response with nullable fields to the non-null AiChatDTO contract. Each
 * getter reads the wrapped response when it is called and substitutes a default whenever the field
 * is null.
 */
package com.privovio.forum.core.repositories.aichat.dto

import com.privovio.backend2.forumocean.service.api.aichat.chat.ChatResponseBody

/**
 * [ChatResponseBody] 的 DTO 包裝實作。
 *
 * @property response 原始後端回應物件
 */
class BackendAiChatDTO(
    private val response: ChatResponseBody
) : AiChatDTO {

    override fun id(): String = response.id.orEmpty()

    override fun name(): String = response.name.orEmpty()

    override fun type(): String = response.type.orEmpty()

    override fun relatedId(): String = response.relatedId.orEmpty()

    /**
     * A missing pin flag reads as unpinned.
     */
    override fun isPinned(): Boolean = response.isPinned ?: false

    /**
     * A null timestamp becomes 0L, so callers cannot tell a missing time from the epoch.
     */
    override fun createdTime(): Long = response.createdTime ?: 0L

    override fun updatedTime(): Long = response.updatedTime ?: 0L

    override fun lastUserQuestion(): String = response.lastUserQuestion.orEmpty()

    override fun description(): String = response.description.orEmpty()
}
