/*
 * Adapts the backend suggestions response by wrapping each item in a BackendAiChatSuggestionDTO.
 */
package com.privovio.forum.core.repositories.aichat.dto

import com.privovio.backend2.forumocean.service.api.aichat.message.GetSuggestionsResponseBody

/**
 * [GetSuggestionsResponseBody] 的 DTO 包裝實作。
 *
 * @property response 原始後端回應物件
 */
class BackendAiChatSuggestionsDTO(
    private val response: GetSuggestionsResponseBody
) : AiChatSuggestionsDTO {

    /**
     * A null list yields an empty list, and the wrappers are rebuilt on each call.
     */
    override fun suggestions(): List<AiChatSuggestionDTO> =
        response.suggestions.orEmpty().map { BackendAiChatSuggestionDTO(it) }
}
