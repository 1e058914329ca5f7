/*
 * Exposes an AiChatsDTO as AiChats.
 */
package com.privovio.forum.core.aichat.entities

import com.privovio.forum.core.repositories.aichat.dto.AiChatsDTO

internal class DTOAiChats(private val dto: AiChatsDTO) : AiChats {
    /**
     * Each read maps every DTO entry into a new DTOAiChat.
     */
    override val chats: List<AiChat> get() = dto.chats().map { DTOAiChat(it) }
}
