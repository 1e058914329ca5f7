package com.privovio.forum.core.aichat

import com.privovio.forum.core.aichat.entities.DTOGenerationStatus
import com.privovio.forum.core.aichat.entities.GenerationStatus
import com.privovio.forum.core.repositories.aichat.AiChatRepository

/**
 * 取得 AI 回應生成狀態
 *
 * 透過聊天室 ID 查詢該聊天室 AI 回應的生成狀態。
 */
class GetGenerationStatus(
    private val repository: AiChatRepository,
) {

    /**
     * 執行取得 AI 回應生成狀態操作
     *
     * @param chatId 聊天室識別碼
     * @return Result 包含 GenerationStatus
     */
    suspend fun execute(chatId: String): Result<GenerationStatus> {
        // This returns one status per call, so callers wanting updates must call it again.
        // Failures pass through unchanged.
        return repository.getGenerationStatus(chatId).map { dto ->
            DTOGenerationStatus(dto)
        }
    }
}
