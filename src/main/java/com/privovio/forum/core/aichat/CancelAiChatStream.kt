/*
 * Asks the repository to cancel an AI chat stream for a chat and session id, and returns its
 * Result unchanged.
 */
package com.privovio.forum.core.aichat

import com.privovio.forum.core.repositories.aichat.AiChatRepository

class CancelAiChatStream(
    private val repository: AiChatRepository
) {
    suspend fun execute(chatId: String, sessionId: String): Result<Unit> {
        return repository.cancelAiChatStream(chatId, sessionId)
    }
}
