package com.privovio.forum.core.aichat

import com.privovio.forum.core.aichat.entities.AiChatStreamEvent
import com.privovio.forum.core.aichat.entities.DTOAiChatStreamEvent
import com.privovio.forum.core.repositories.aichat.AiChatRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 取得 AI Chat 串流回應
 *
 * 透過 SSE（Server-Sent Events）接收 AI 回應的串流事件。
 */
class GetAiChatStream(
    private val repository: AiChatRepository,
) {

    /**
     * 執行取得 AI Chat 串流回應操作
     *
     * @param chatId 聊天室識別碼
     * @param sessionId 會話識別碼
     * @return Flow 包含 AiChatStreamEvent（串流事件流程）
     */
    fun execute(chatId: String, sessionId: String): Flow<AiChatStreamEvent> {
        // Not suspend: this only builds the flow. Each event is converted as it is collected, and
        // upstream errors reach the collector unconverted.
        return repository.getAiChatStream(chatId, sessionId).map { dto ->
            DTOAiChatStreamEvent(dto)
        }
    }
}
