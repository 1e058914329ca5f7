/*
 * Loads a single stock chat by its id and returns it as a StockChat entity.
 */
package com.privovio.forum.core.aichat

import com.privovio.forum.core.aichat.entities.DTOStockChat
import com.privovio.forum.core.aichat.entities.StockChat
import com.privovio.forum.core.repositories.aichat.AiChatRepository

/**
 * Use case: 取得股票聊天詳情
 *
 * @param repository AI 聊天 Repository
 */
class GetStockChat(
    private val repository: AiChatRepository
) {
    suspend fun execute(chatId: String): Result<StockChat> {
        // Result.map converts only a success, so a repository failure comes back as the same
        // failure.
        return repository.getStockChat(chatId)
            .map { DTOStockChat(it) }
    }
}
