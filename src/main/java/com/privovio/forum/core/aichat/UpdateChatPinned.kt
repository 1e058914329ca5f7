package com.privovio.forum.core.aichat

import com.privovio.forum.core.repositories.aichat.AiChatRepository

/**
 * Use case: 更新聊天置頂狀態
 *
 * @param repository AI 聊天 Repository
 */
class UpdateChatPinned(
    private val repository: AiChatRepository
) {
    suspend fun execute(chatId: String, isPinned: Boolean): Result<Unit> {
        // The same call both pins and unpins, depending on isPinned.
        return repository.updateChatPinned(chatId, isPinned)
    }
}
