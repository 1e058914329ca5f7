/*
 * Adapts a backend generation status response to GenerationStatusDTO. Each field is read when its
 * getter is called, and an empty string is returned wherever the backend value is null.
 */
package com.privovio.forum.core.repositories.aichat.dto

import com.privovio.backend2.forumocean.service.api.aichat.chat.GenerationStatusResponseBody

/**
 * [GenerationStatusResponseBody] 的 DTO 包裝實作。
 *
 * @property response 原始後端回應物件
 */
class BackendGenerationStatusDTO(
    private val response: GenerationStatusResponseBody
) : GenerationStatusDTO {

    override fun chatId(): String = response.chatId.orEmpty()

    /**
     * A missing state reads as an empty string rather than null.
     */
    override fun state(): String = response.state.orEmpty()

    override fun answer(): String = response.answer.orEmpty()

    override fun type(): String = response.type.orEmpty()

    override fun unusualMessage(): String = response.unusualMessage.orEmpty()
}
