/*
 * Creates an AI chat for a stock id, with an optional name, through the repository.
 */
package com.privovio.forum.core.aichat

import com.privovio.forum.core.aichat.entities.DTOStockChat
import com.privovio.forum.core.aichat.entities.StockChat
import com.privovio.forum.core.repositories.aichat.AiChatRepository

class CreateStockChat(
    private val repository: AiChatRepository
) {
    suspend fun execute(stockId: String, name: String?): Result<StockChat> {
        // A successful result is wrapped as DTOStockChat; a failure is returned as it came.
        return repository.createStockChat(stockId, name).map { DTOStockChat(it) }
    }
}
