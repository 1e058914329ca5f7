package com.privovio.forum.core.aichat

import com.privovio.forum.core.repositories.aichat.AiChatRepository

/**
 * Use case: 重新命名聊天
 *
 * @param repository AI 聊天 Repository
 */
class RenameChat(
    private val repository: AiChatRepository
) {
    suspend fun execute(chatId: String, name: String): Result<Unit> {
        // chatId and name go to the repository exactly as given, with no checks here.
        return repository.renameChat(chatId, name)
    }
}
