/*
 * Adapts a paged backend message response by wrapping each raw message in a
 * BackendAiChatMessageDTO.
 */
package com.privovio.forum.core.repositories.aichat.dto

import com.privovio.backend2.forumocean.service.api.aichat.message.GetMessagesResponseBody

/**
 * [GetMessagesResponseBody] 的 DTO 包裝實作。
 *
 * @property response 原始後端回應物件
 */
class BackendAiChatMessagesDTO(
    private val response: GetMessagesResponseBody
) : AiChatMessagesDTO {

    /**
     * Builds a new wrapper list on every call, and a null list yields an empty one.
     */
    override fun messages(): List<AiChatMessageDTO> =
        response.messages.orEmpty().map { BackendAiChatMessageDTO(it) }

    override fun hasNext(): Boolean = response.hasNext ?: false

    override fun nextCursor(): String = response.nextCursor.orEmpty()
}
