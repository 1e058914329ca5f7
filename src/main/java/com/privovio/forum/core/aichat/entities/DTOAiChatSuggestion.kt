/*
 * Wraps an AiChatSuggestionDTO so callers see only the AiChatSuggestion id and content.
 */
package com.privovio.forum.core.aichat.entities

import com.privovio.forum.core.repositories.aichat.dto.AiChatSuggestionDTO

internal class DTOAiChatSuggestion(private val dto: AiChatSuggestionDTO) : AiChatSuggestion {
    override val id: String get() = dto.id()
    override val content: String get() = dto.content()
}
