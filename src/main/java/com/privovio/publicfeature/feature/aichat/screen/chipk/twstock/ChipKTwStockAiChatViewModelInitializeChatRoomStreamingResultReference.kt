/*
 * Adapts the view model's handleStreamingResult into a function of type (AiChatStreamingResult,
 * String) -> Unit that passes each streaming result and trace id through unchanged.
 */
package com.privovio.publicfeature.feature.aichat.screen.chipk.twstock

import com.privovio.publicfeature.domain.usecase.aichat.streaming.data.AiChatStreamingResult

private class ChipKTwStockAiChatViewModelInitializeChatRoomStreamingResultReference(private val receiver: ChipKTwStockAiChatViewModel) : (AiChatStreamingResult, String) -> Unit {
    override fun invoke(result: AiChatStreamingResult, traceId: String) {
        receiver.handleStreamingResult(result, traceId)
    }
}
