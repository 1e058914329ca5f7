package com.privovio.forum.core.aichat

import com.privovio.forum.core.aichat.entities.AiChats
import com.privovio.forum.core.aichat.entities.DTOAiChats
import com.privovio.forum.core.repositories.aichat.AiChatRepository

/**
 * 取得 AI Chat 聊天室列表
 */
class GetChats(
    private val repository: AiChatRepository,
) {

    /**
     * 執行取得 AI Chat 聊天室列表操作
     *
     * @return Result 包含 AiChats
     */
    suspend fun execute(): Result<AiChats> {
        // The whole list DTO is wrapped at once; failures pass through without being converted.
        return repository.getChats().map { dto ->
            DTOAiChats(dto)
        }
    }
}
