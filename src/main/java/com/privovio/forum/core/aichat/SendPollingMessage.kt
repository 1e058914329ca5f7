/*
 * Sends a chat message on the polling path and returns only success or failure, without the result
 * entity that SendAiChatMessage returns.
 */
package com.privovio.forum.core.aichat

import com.privovio.forum.core.repositories.aichat.AiChatRepository
import com.privovio.forum.core.repositories.aichat.dto.SimpleAiChatFromSuggestionDTO

/**
 * Use case: 發送輪詢聊天訊息
 *
 * @param repository AI 聊天 Repository
 */
class SendPollingMessage(
    private val repository: AiChatRepository
) {
    suspend fun execute(
        chatId: String,
        content: String,
        historyMessageCount: Int? = null,
        selectedSuggestionId: String? = null,
        allSuggestionIds: List<String>? = null
    ): Result<Unit> {
        // Suggestion info goes out only when selectedSuggestionId and allSuggestionIds are both
        // non-null, the same rule as the direct send.
        val simpleDTO = if (selectedSuggestionId != null && allSuggestionIds != null) {
            SimpleAiChatFromSuggestionDTO(
                selectedId = selectedSuggestionId,
                allIds = allSuggestionIds
            )
        } else {
            null
        }
        // historyMessageCount is passed through as given, including null.
        return repository.sendPollingMessage(
            chatId = chatId,
            content = content,
            historyMessageCount = historyMessageCount,
            fromSuggestion = simpleDTO
        )
    }
}
