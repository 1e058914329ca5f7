/*
 * Fetches one page of messages for an AI chat from the repository and wraps a successful result in
 * DTOAiChatMessages.
 */
package com.privovio.forum.core.aichat

import com.privovio.forum.core.aichat.entities.AiChatMessages
import com.privovio.forum.core.aichat.entities.DTOAiChatMessages
import com.privovio.forum.core.repositories.aichat.AiChatRepository

class GetAiChatMessages(
    private val repository: AiChatRepository
) {
    /**
     * When cursor and pageSize are omitted, null is passed to the repository for each.
     */
    suspend fun execute(
        chatId: String,
        cursor: String? = null,
        pageSize: Int? = null
    ): Result<AiChatMessages> {
        return repository.getMessages(chatId, cursor, pageSize).map { DTOAiChatMessages(it) }
    }
}
