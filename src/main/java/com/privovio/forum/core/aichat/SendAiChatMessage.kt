/*
 * Sends a user message to a chat and returns the outcome as a SendMessageResult entity. The
 * message can be marked as chosen from a set of suggestions.
 */
package com.privovio.forum.core.aichat

import com.privovio.forum.core.aichat.entities.DTOSendMessageResult
import com.privovio.forum.core.aichat.entities.SendMessageResult
import com.privovio.forum.core.repositories.aichat.AiChatRepository
import com.privovio.forum.core.repositories.aichat.dto.SimpleAiChatFromSuggestionDTO

/**
 * Use case: 發送 AI 聊天訊息
 *
 * @param repository AI 聊天 Repository
 */
class SendAiChatMessage(
    private val repository: AiChatRepository
) {
    suspend fun execute(
        chatId: String,
        content: String,
        selectedSuggestionId: String? = null,
        allSuggestionIds: List<String>? = null
    ): Result<SendMessageResult> {
        // Suggestion info is attached only when both the selected id and the full id list are
        // given. For example, a selected id with a null list sends no suggestion info at all.
        val simpleDTO = if (selectedSuggestionId != null && allSuggestionIds != null) {
            SimpleAiChatFromSuggestionDTO(
                selectedId = selectedSuggestionId,
                allIds = allSuggestionIds
            )
        } else {
            null
        }
        return repository.sendMessage(
            chatId = chatId,
            content = content,
            fromSuggestion = simpleDTO
        ).map { DTOSendMessageResult(it) }
    }
}
