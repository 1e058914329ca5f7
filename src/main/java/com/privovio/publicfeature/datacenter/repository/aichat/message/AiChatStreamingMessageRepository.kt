package com.privovio.publicfeature.datacenter.repository.aichat.message

import com.privovio.publicfeature.datacenter.model.sse.SseConnectionState
import com.privovio.publicfeature.datacenter.repository.aichat.message.data.RepoAiChatStreamingResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * AI Chat Streaming Message Repository
 *
 * 透過 [getAiChatMessageFlow] 向外部提供串流訊息的 Flow，
 * 並透過 [getConnectionStateFlow] 提供 SSE 連線狀態。
 */
interface AiChatStreamingMessageRepository {

    /**
     * 取得指定聊天的 SSE 串流資料 Flow
     *
     * @param chatId 聊天 ID
     * @return 從 SSE 接收處理後的訊息 [RepoAiChatStreamingResult]
     */
    fun getAiChatMessageFlow(
        chatId: String
    ): Flow<RepoAiChatStreamingResult>

    /**
     * 取得 SSE 連線狀態的 StateFlow
     *
     * @return 目前的連線狀態 [SseConnectionState]
     */
    fun getConnectionStateFlow(): StateFlow<SseConnectionState>

    /**
     * 斷開 SSE 連線。
     */
    fun disconnect()
}
