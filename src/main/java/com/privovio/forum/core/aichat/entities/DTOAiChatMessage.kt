/*
 * Exposes an AiChatMessageDTO as an AiChatMessage; each property getter calls the matching DTO
 * accessor on every read, so no value is cached here and each reflects what the DTO returns at
 * that moment.
 */
package com.privovio.forum.core.aichat.entities

import com.privovio.forum.core.repositories.aichat.dto.AiChatMessageDTO

internal class DTOAiChatMessage(private val dto: AiChatMessageDTO) : AiChatMessage {
    override val id: String get() = dto.id()
    override val chatId: String get() = dto.chatId()
    override val sessionId: String get() = dto.sessionId()
    override val role: String get() = dto.role()
    override val content: String get() = dto.content()
    override val type: String get() = dto.type()
    override val unusualMessage: String get() = dto.unusualMessage()
    override val updatedTime: Long get() = dto.updatedTime()
}
