/*
 * Stores each SSE connection state it receives in the view model's UI state and leaves every other
 * field unchanged; update retries the copy if the state changes concurrently.
 */
package com.privovio.publicfeature.feature.aichat.screen.chipk.twstock

import com.privovio.publicfeature.domain.model.sse.SseConnectionState
import kotlinx.coroutines.flow.update

/**
 * SSE 連線狀態處理器
 */
private class SseConnectionStateHandler(private val viewModel: ChipKTwStockAiChatViewModel) {

    /**
     * 處理 SSE 連線狀態
     *
     * @param state SSE 連線狀態
     */
    suspend fun handle(state: SseConnectionState) {
        viewModel._uiState.update {
            it.copy(sseConnectionState = state)
        }
    }
}
