package com.privovio.forum.core.aichat

import com.privovio.forum.core.aichat.entities.AiChatPermission
import com.privovio.forum.core.aichat.entities.DTOAiChatPermission
import com.privovio.forum.core.repositories.aichat.AiChatRepository

/**
 * 取得 AI Chat 使用權限
 */
class GetAiChatPermission(
    private val repository: AiChatRepository,
) {

    /**
     * 執行取得 AI Chat 使用權限操作
     *
     * @return Result 包含 AiChatPermission
     */
    suspend fun execute(): Result<AiChatPermission> {
        // A repository failure passes through untouched; an exception thrown by
        // DTOAiChatPermission is not caught here.
        return repository.getAiChatPermission().map { dto ->
            DTOAiChatPermission(dto)
        }
    }
}
