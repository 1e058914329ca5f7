package com.privovio.publicfeature.feature.aichat.screen.common

import com.privovio.publicfeature.domain.model.aichat.AiChatSupervisorType
import com.privovio.publicfeature.domain.model.sse.SseConnectionState
import com.privovio.publicfeature.domain.usecase.aichat.streaming.data.AiChatAttachment
import com.privovio.publicfeature.domain.usecase.aichat.streaming.data.AiChatStreamingResult
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * 所有 streaming ViewModel 應共用的最小介面。
 *
 * [startStreaming] 為非 suspend 函式，SSE 事件以 [AiChatStreamingResult] 透過 onResult
 * 回呼交給呼叫端更新狀態。
 */
interface AiChatStreamingModelDelegate {

    /** SSE 連線生命週期狀態廣播。 */
    val connectionState: Flow<SseConnectionState>

    /**
     * SSE streaming 的背景 coroutine scope。
     */
    val streamingCoroutineScope: CloseableCoroutineScope

    /**
     * 透過 SSE 開始 streaming（非 suspend，僅啟動背景協程）。
     *
     * @param chatId 助理訊息 ID
     * @param question 使用者問題
     * @param conversationId 目前對話 ID
     * @param supervisorType 目前問題類型
     * @param attachments 圖片附件，預設為空
     * @param onResult 背景協程運送 SSE 事件的回呼。
     */
    fun startStreaming(
        chatId: String,
        question: String,
        conversationId: String,
        supervisorType: AiChatSupervisorType,
        attachments: List<AiChatAttachment> = emptyList(),
        onResult: (AiChatStreamingResult, String) -> Unit,
    )

    /**
     * 取消目前 streaming 的背景 Job。
     */
    fun cancelStreamingJob()

    /**
     * 檢查前次訊息狀態
     */
    suspend fun checkPreviousStreamingStatus(chatId: String)

    /** 取得目前 SSE 連線狀態。 */
    suspend fun currentConnectionState(): SseConnectionState

    /**
     * 通知 server 停止生成同一 chatId 的後續回應。
     */
    fun requestCancel(chatId: String)

    /** 中斷 SSE 連線。 */
    suspend fun disconnect()

    /** 終止 streaming。 */
    fun terminateStreaming()
}
