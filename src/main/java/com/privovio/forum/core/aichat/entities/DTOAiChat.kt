/*
 * Adapts an AiChatDTO to the AiChat interface by forwarding each property to the DTO accessor of
 * the same name, with nothing stored besides the wrapped DTO.
 */
package com.privovio.forum.core.aichat.entities

import com.privovio.forum.core.repositories.aichat.dto.AiChatDTO

/**
 * Internal, so code outside this module can reach it only through AiChat.
 */
internal class DTOAiChat(private val dto: AiChatDTO) : AiChat {
    override val id: String get() = dto.id()
    override val name: String get() = dto.name()
    override val type: String get() = dto.type()
    override val relatedId: String get() = dto.relatedId()
    override val isPinned: Boolean get() = dto.isPinned()
    override val createdTime: Long get() = dto.createdTime()
    override val updatedTime: Long get() = dto.updatedTime()
    override val lastUserQuestion: String get() = dto.lastUserQuestion()
    override val description: String get() = dto.description()
}
