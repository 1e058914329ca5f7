package com.privovio.forum.core.aichat

import com.privovio.forum.core.aichat.entities.AiChatSuggestion
import com.privovio.forum.core.aichat.entities.DTOAiChatSuggestion
import com.privovio.forum.core.repositories.aichat.AiChatRepository

/**
 * 取得 AI Chat 建議問題
 *
 * 取得針對特定聊天室的建議問題清單。
 */
class GetAiChatSuggestions(
    private val repository: AiChatRepository,
) {

    /**
     * 執行取得 AI Chat 建議問題操作
     *
     * @param chatId 聊天室識別碼
     * @return Result 包含建議問題清單（List of AiChatSuggestion）
     */
    suspend fun execute(chatId: String): Result<List<AiChatSuggestion>> {
        // Suggestions keep their order, and an empty list stays an empty success. A repository
        // failure is returned as is, without any conversion.
        return repository.getSuggestions(chatId).map { dto ->
            dto.suggestions().map { suggestion ->
                DTOAiChatSuggestion(suggestion)
            }
        }
    }
}
