/*
 * Wraps an AiChatMessagesDTO as AiChatMessages, passing the paging fields straight through.
 */
package com.privovio.forum.core.aichat.entities

import com.privovio.forum.core.repositories.aichat.dto.AiChatMessagesDTO

internal class DTOAiChatMessages(private val dto: AiChatMessagesDTO) : AiChatMessages {
    /**
     * Every read builds a fresh list of new DTOAiChatMessage wrappers, so repeated reads give
     * distinct instances.
     */
    override val messages: List<AiChatMessage> get() = dto.messages().map { DTOAiChatMessage(it) }
    override val hasNext: Boolean get() = dto.hasNext()
    override val nextCursor: String get() = dto.nextCursor()
}
