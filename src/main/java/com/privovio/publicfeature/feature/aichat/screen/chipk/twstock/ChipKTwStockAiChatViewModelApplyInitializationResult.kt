/*
 * Writes an initialization result into _uiState. Fail only swaps the working state for an error.
 * Success copies the built state and then opens a streaming job for the initial question. The
 * state is updated before the stream starts, so the first conversation item is already in place.
 */
package com.privovio.publicfeature.feature.aichat.screen.chipk.twstock

import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import kotlinx.coroutines.flow.update

/**
 * 套用初始化結果
 *
 * @param result 初始化結果
 */
private suspend fun ChipKTwStockAiChatViewModel.applyInitializationResult(
    result: ChipKTwStockAiChatViewModel.InitializationResult
) {
    when (result) {
        is ChipKTwStockAiChatViewModel.InitializationResult.Fail -> {
            // Only the working state changes here, and every other field keeps its current value.
            _uiState.update {
                it.copy(
                    workingState = WorkingState.Error(error = result.error)
                )
            }
        }

        is ChipKTwStockAiChatViewModel.InitializationResult.Success -> {
            val uiState = result.uiState
            val initialQuestion = result.initialQuestion
            // 更新 UiState
            _uiState.update {
                // Only these four fields come from the result, and other fields of the current
                // state stay as they are.
                it.copy(
                    appCommodity = uiState.appCommodity,
                    chatRoomState = uiState.chatRoomState,
                    conversationState = uiState.conversationState,
                    workingState = uiState.workingState
                )
            }

            // 開啟建立串流通道
            val messageId = uiState.conversationState.conversationItemList
                .firstOrNull()
                ?.id.orEmpty()
            // The stream is tied to the first conversation item's id, which falls back to empty if
            // the list is empty.
            startNewStreamingJob(
                chatId = uiState.chatRoomState.chatId,
                question = initialQuestion.serviceQuestion,
                messageId = messageId
            )

            // Only quick-insight questions carry a key that can be marked as read, so other
            // question types skip this step.
            if (initialQuestion is AiChatQuestion.QuickInsight) {
                // 標記問題為已讀
                markQuestionAsRead(
                    questionKey = initialQuestion.questionKey,
                    questionSet = result.uiState.chatRoomState.quickInsightMap,
                )
            }
        }
    }
}
