/*
 * Applies the outcome of chat-room initialization to the view model's shared UI state. A failure
 * sets only the working state to an error. A success copies the prepared state, starts streaming
 * the initial question and, for a quick insight, marks it read.
 */
package com.privovio.publicfeature.feature.aichat.screen.chipk.twstock

import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion
import com.privovio.publicfeature.feature.aichat.screen.chipk.twstock.ChipKTwStockAiChatViewModel.InitializationResult
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import kotlinx.coroutines.flow.update

/**
 * 初始化對話房間結果處理器
 */
private class InitializeChatRoomResultHandler(private val viewModel: ChipKTwStockAiChatViewModel) {

    /**
     * 處理初始化對話房間結果
     *
     * @param result 初始化對話房間結果
     */
    suspend fun handle(result: InitializationResult) {
        when (result) {
            is InitializationResult.Fail -> {
                // Every other UI field keeps its current value.
                viewModel._uiState.update {
                    it.copy(
                        workingState = WorkingState.Error(
                            result.error
                        )
                    )
                }
            }

            is InitializationResult.Success -> {
                val uiState = result.uiState
                val initialQuestion = result.initialQuestion

                // Update UI state
                viewModel._uiState.update {
                    // Only these four fields come from the result; any other field of the current
                    // state is kept.
                    it.copy(
                        appCommodity = uiState.appCommodity,
                        chatRoomState = uiState.chatRoomState,
                        conversationState = uiState.conversationState,
                        workingState = uiState.workingState
                    )
                }

                // Start streaming with initial question
                val conversationId = uiState.conversationState.conversationItemList
                    .firstOrNull()?.id ?: ""

                // The UI state is written before streaming starts. The conversation id is the
                // first conversation item's id, with an empty fallback when there are no items.
                // Streaming results are routed back to the view model's handler.
                viewModel.streamingModel.startStreaming(
                    chatId = uiState.chatRoomState.chatId,
                    question = initialQuestion.serviceQuestion,
                    conversationId = conversationId,
                    type = ChipKTwStockAiChatViewModel.SUPERVISOR_TYPE,
                    resultHandler = viewModel::handleStreamingResult
                )

                // Mark initial QuickInsight as read
                if (initialQuestion is AiChatQuestion.QuickInsight) {
                    // Uses the quick-insight map carried in the result, which is the map just
                    // copied into the UI state.
                    viewModel.markQuestionAsRead(
                        questionKey = initialQuestion.questionKey,
                        quickInsightMap = result.uiState.chatRoomState.quickInsightMap
                    )
                }
            }
        }
    }
}
