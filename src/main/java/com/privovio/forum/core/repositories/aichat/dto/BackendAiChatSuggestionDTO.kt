/*
 * Adapts one backend suggestion item to AiChatSuggestionDTO, returning an empty string when the ID
 * or content is null.
 */
package com.privovio.forum.core.repositories.aichat.dto

import com.privovio.backend2.forumocean.service.api.aichat.message.SuggestionQuestionItem

/**
 * [SuggestionQuestionItem] 的 DTO 包裝實作。
 */
class BackendAiChatSuggestionDTO(
    private val response: SuggestionQuestionItem
) : AiChatSuggestionDTO {

    override fun id(): String = response.id.orEmpty()

    override fun content(): String = response.content.orEmpty()
}
