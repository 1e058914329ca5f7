/*
 * Wraps a view model as a two-argument function that passes every streaming result and its trace
 * id, unchanged, to handleStreamingResult.
 */
package com.privovio.publicfeature.feature.aichat.screen.chipk.twstock

import com.privovio.publicfeature.domain.usecase.aichat.streaming.data.AiChatStreamingResult

private class ChipKTwStockAiChatViewModelHandleClickExtendQuestionReference(private val receiver: ChipKTwStockAiChatViewModel) : (AiChatStreamingResult, String) -> Unit {
    override fun invoke(result: AiChatStreamingResult, traceId: String) {
        receiver.handleStreamingResult(result, traceId)
    }
}
