/*
 * Creates an AI chat through the repository, with an optional name.
 */
package com.privovio.forum.core.aichat

import com.privovio.forum.core.aichat.entities.AiChat
import com.privovio.forum.core.aichat.entities.DTOAiChat
import com.privovio.forum.core.repositories.aichat.AiChatRepository

class CreateChat(
    private val repository: AiChatRepository
) {
    suspend fun execute(name: String?): Result<AiChat> {
        // Only a success is wrapped in DTOAiChat; a failure is passed back unchanged.
        return repository.createChat(name).map { DTOAiChat(it) }
    }
}
