/*
 * Fetches a chat's polled reply messages from the repository and turns a successful result into an
 * AiChatMessages entity, while a failure passes through unchanged.
 */
package com.privovio.forum.core.aichat

import com.privovio.forum.core.aichat.entities.AiChatMessages
import com.privovio.forum.core.aichat.entities.DTOAiChatMessages
import com.privovio.forum.core.repositories.aichat.AiChatRepository

/**
 * Use case: 取得輪詢回覆訊息
 *
 * @param repository AI 聊天 Repository
 */
class GetPollingMessages(
    private val repository: AiChatRepository
) {
    suspend fun execute(
        chatId: String,
        cursor: String? = null,
        pageSize: Int? = null
    ): Result<AiChatMessages> {
        // Null cursor and pageSize values are forwarded to the repository exactly as given.
        return repository.getPollingMessages(chatId, cursor, pageSize)
            .map { DTOAiChatMessages(it) }
    }
}
