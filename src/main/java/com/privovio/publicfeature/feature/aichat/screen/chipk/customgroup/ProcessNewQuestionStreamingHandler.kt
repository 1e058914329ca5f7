/*
 * Handles streaming results for a newly asked question by passing them unchanged to
 * handleStreamingResult, exactly as initialization does.
 */
package com.privovio.publicfeature.feature.aichat.screen.chipk.customgroup

import com.privovio.publicfeature.domain.usecase.aichat.streaming.data.AiChatStreamingResult

internal fun ChipKCustomGroupAiChatViewModel.processNewQuestionStreamingHandler(
    result: AiChatStreamingResult,
    message: String
) {
    handleStreamingResult(result, message)
}
