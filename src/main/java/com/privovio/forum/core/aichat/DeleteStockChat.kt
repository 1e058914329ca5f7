/*
 * Deletes a chat by id through the repository's deleteStockChat call, passing its Result through.
 */
package com.privovio.forum.core.aichat

import com.privovio.forum.core.repositories.aichat.AiChatRepository

class DeleteStockChat(
    private val repository: AiChatRepository
) {
    suspend fun execute(chatId: String): Result<Unit> {
        return repository.deleteStockChat(chatId)
    }
}
