/*
 * Stores a new SSE connection state in the UI state and keeps every other field as it was.
 */
package com.privovio.publicfeature.feature.aichat.screen.chipk.customgroup

import com.privovio.publicfeature.domain.model.sse.SseConnectionState

import kotlinx.coroutines.flow.update

/**
 * 更新 SSE 的連接狀態
 *
 * @param sseConnectionState SSE 的連接狀態
 */
internal fun ChipKCustomGroupAiChatViewModel.updateSseConnectionState(sseConnectionState: SseConnectionState) {
    // update reapplies this lambda if another write happens at the same time, so no concurrent
    // change is lost.
    _uiState.update { currentState ->
        currentState.copy(sseConnectionState = sseConnectionState)
    }
}
