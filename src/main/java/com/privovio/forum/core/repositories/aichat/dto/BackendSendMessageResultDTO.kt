/*
 * Adapts the backend send-message response and exposes its session, chat and message IDs. Each
 * getter reads the wrapped response at call time and turns a null value into an empty string.
 */
package com.privovio.forum.core.repositories.aichat.dto

import com.privovio.backend2.forumocean.service.api.aichat.message.SendMessageResponseBody

/**
 * [SendMessageResponseBody] 的 DTO 包裝實作。
 *
 * @property response 原始後端回應物件
 */
class BackendSendMessageResultDTO(
    private val response: SendMessageResponseBody
) : SendMessageResultDTO {

    override fun sessionId(): String = response.sessionId.orEmpty()

    override fun chatId(): String = response.chatId.orEmpty()

    override fun messageId(): String = response.messageId.orEmpty()
}
