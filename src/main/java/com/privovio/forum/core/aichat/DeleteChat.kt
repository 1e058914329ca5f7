/*
 * Deletes an AI chat by id through the repository, passing its Result through.
 */
package com.privovio.forum.core.aichat

import com.privovio.forum.core.repositories.aichat.AiChatRepository

class DeleteChat(
    private val repository: AiChatRepository
) {
    suspend fun execute(chatId: String): Result<Unit> {
        return repository.deleteChat(chatId)
    }
}
