/*
 * Adapts one stream event DTO to AiChatStreamEvent; type, content and session ID are read from the
 * DTO on each access.
 */
package com.privovio.forum.core.aichat.entities

import com.privovio.forum.core.repositories.aichat.dto.AiChatSseEventDTO

internal class DTOAiChatStreamEvent(private val dto: AiChatSseEventDTO) : AiChatStreamEvent {
    override val type: String get() = dto.type()
    override val content: String get() = dto.content()
    override val sessionId: String get() = dto.sessionId()
}
