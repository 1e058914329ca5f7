package com.privovio.publicfeature.datacenter.datasource.sse

import com.privovio.publicfeature.datacenter.model.sse.SseConnectionState
import com.privovio.publicfeature.datacenter.model.sse.SseStreamResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * connect returns the stream as a Flow, connectionStateFlow reports its state, and disconnect can
 * stop it from outside the collector.
 */
interface SseDataSource {
    /**
     * 連接狀態流
     */
    val connectionStateFlow: StateFlow<SseConnectionState>

    /**
     * 建立 SSE 連線
     *
     * @param url SSE URL
     * @param headers 額外 headers
     * @return Flow 會自動處理：
     *         - 連線失敗 → 自動重試 (預設 3 次，1s, 2s, 4s 間隔)
     *         - 超過重試上限 → 發送錯誤並結束
     *         - 停止收集 → 自動呼叫 disconnect()
     */
    fun connect(
        url: String,
        headers: Map<String, String>,
    ): Flow<SseStreamResult>

    /**
     * 手動中斷連線
     */
    fun disconnect()
}
