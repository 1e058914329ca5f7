/*
 * Adapts the backend chat list response by wrapping each raw chat in a BackendAiChatDTO. A null
 * list becomes an empty list.
 */
package com.privovio.forum.core.repositories.aichat.dto

import com.privovio.backend2.forumocean.service.api.aichat.chat.ChatsResponseBody

/**
 * [ChatsResponseBody] 的 DTO 包裝實作。
 *
 * @property response 原始後端回應物件
 */
class BackendAiChatsDTO(
    private val response: ChatsResponseBody
) : AiChatsDTO {

    override fun chats(): List<AiChatDTO> =
        response.chats.orEmpty().map { BackendAiChatDTO(it) }
}
