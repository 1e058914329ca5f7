package com.privovio.forum.core.repositories.aichat.dto

import com.privovio.backend2.forumocean.service.api.aichat.sse.AiChatSseEvent

/**
 * [AiChatSseEvent] 的 DTO 包裝實作。
 *
 * @property event 原始 SSE 事件物件
 */
class BackendAiChatSseEventDTO(
    private val event: AiChatSseEvent
) : AiChatSseEventDTO {

    /**
     * `?: ""` gives the same empty-string default that orEmpty() gives in the other wrappers.
     */
    override fun type(): String = event.type ?: ""

    override fun content(): String = event.content ?: ""

    override fun sessionId(): String = event.sessionId ?: ""
}
