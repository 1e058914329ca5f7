/*
 * Adapts a backend message response to AiChatMessageDTO. Each getter reads the wrapped object on
 * demand, turns a null string into an empty string and turns a null update time into 0L.
 */
package com.privovio.forum.core.repositories.aichat.dto

import com.privovio.backend2.forumocean.service.api.aichat.message.MessageResponseBody

/**
 * [MessageResponseBody] 的 DTO 包裝實作。
 *
 * @property response 原始後端回應物件
 */
class BackendAiChatMessageDTO(
    private val response: MessageResponseBody
) : AiChatMessageDTO {

    override fun id(): String = response.id.orEmpty()

    override fun chatId(): String = response.chatId.orEmpty()

    override fun sessionId(): String = response.sessionId.orEmpty()

    override fun role(): String = response.role.orEmpty()

    override fun content(): String = response.content.orEmpty()

    override fun type(): String = response.type.orEmpty()

    /**
     * An absent unusual message reads as an empty string, never as null.
     */
    override fun unusualMessage(): String = response.unusualMessage.orEmpty()

    override fun updatedTime(): Long = response.updatedTime ?: 0L
}
