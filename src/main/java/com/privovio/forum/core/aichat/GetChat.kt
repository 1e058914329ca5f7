package com.privovio.forum.core.aichat

import com.privovio.forum.core.aichat.entities.AiChat
import com.privovio.forum.core.aichat.entities.DTOAiChat
import com.privovio.forum.core.repositories.aichat.AiChatRepository

/**
 * 取得單一 AI Chat 聊天室詳情
 */
class GetChat(
    private val repository: AiChatRepository,
) {

    /**
     * 執行取得 AI Chat 聊天室詳情操作
     *
     * @param chatId 聊天室識別碼
     * @return Result 包含 AiChat（聊天室詳情）
     */
    suspend fun execute(chatId: String): Result<AiChat> {
        // Only a successful result is converted; a failure keeps its original exception for the
        // caller to inspect.
        return repository.getChat(chatId).map { dto ->
            DTOAiChat(dto)
        }
    }
}
