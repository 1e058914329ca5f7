/*
 * Wraps the view model's streaming-result handler as a function object that takes a streaming
 * result and its text, and passes both on unchanged.
 */
package com.privovio.publicfeature.feature.aichat.screen.chipk.twstock

import com.privovio.publicfeature.domain.usecase.aichat.streaming.data.AiChatStreamingResult

/**
 * 處理新問題串流的回呼類別
 *
 * 將 streamingCallback lambda 提取為獨立類別。
 *
 * @param viewModel ViewModel 實例
 */
private class ProcessNewQuestionStreamingCallback(
    private val viewModel: ChipKTwStockAiChatViewModel
) : (AiChatStreamingResult, String) -> Unit {

    override fun invoke(streamingResult: AiChatStreamingResult, text: String) {
        viewModel.handleStreamingResult(streamingResult, text)
    }
}
