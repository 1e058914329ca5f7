/*
 * Loads the list of stock chats, with no parameters, and returns it as a StockChats entity.
 */
package com.privovio.forum.core.aichat

import com.privovio.forum.core.aichat.entities.DTOStockChats
import com.privovio.forum.core.aichat.entities.StockChats
import com.privovio.forum.core.repositories.aichat.AiChatRepository

/**
 * Use case: 取得股票聊天列表
 *
 * @param repository AI 聊天 Repository
 */
class GetStockChats(
    private val repository: AiChatRepository
) {
    suspend fun execute(): Result<StockChats> {
        // When the repository fails, the conversion is skipped and that same failure is returned.
        return repository.getStockChats()
            .map { DTOStockChats(it) }
    }
}
