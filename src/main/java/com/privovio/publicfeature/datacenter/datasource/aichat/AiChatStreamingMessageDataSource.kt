package com.privovio.publicfeature.datacenter.datasource.aichat

import com.privovio.publicfeature.datacenter.datasource.aichat.data.AiChatSseDataSourceResult
import com.privovio.publicfeature.datacenter.model.sse.SseConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Events, error bodies, unparsable bodies and closure all arrive as result values, while
 * connection state is observed separately.
 */
interface AiChatStreamingMessageDataSource {
    /**
     * SSE 連線狀態 Flow
     */
    val connectionStateFlow: StateFlow<SseConnectionState>

    /**
     * 連線至 SSE 端點
     *
     * @param url SSE 端點 URL
     * @return Flow<AiChatSseDataSourceResult> 解析後的 SSE 事件流
     */
    fun connect(
        url: String
    ): Flow<AiChatSseDataSourceResult>

    /**
     * 斷開 SSE 連線
     */
    fun disconnect()
}
