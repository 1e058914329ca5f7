/*
 * Marks one quick-insight question as read by rebuilding the given map with that entry's isRead
 * set to true, then storing the new map in the chat-room state.
 */
package com.privovio.publicfeature.feature.aichat.screen.chipk.twstock

import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion
import kotlinx.coroutines.flow.update

/**
 * 標記問題為已讀的動作
 *
 * 將 `markQuestionAsRead` 中的 lambda 邏輯提取為獨立類別。
 */
private class MarkQuestionAsReadAction(
    private val quickInsightMap: Map<AiChatQuestion.QuickInsight.QuestionKey, AiChatQuestion.QuickInsight>,
    private val viewModel: ChipKTwStockAiChatViewModel,
    private val questionKey: AiChatQuestion.QuickInsight.QuestionKey
) {
    /**
     * 執行更新動作 - 標記問題為已讀
     */
    suspend fun run() {
        // Other entries are kept as they are. An absent key yields an equal map.
        val updatedMap = quickInsightMap
            .mapValues { (key, value) ->
                if (key == questionKey) {
                    value.copy(isRead = true)
                } else {
                    value
                }
            }
        // The whole stored map is replaced with one built from the snapshot passed in.
        viewModel._uiState.update { uiState ->
            uiState.copy(
                chatRoomState = uiState.chatRoomState.copy(
                    quickInsightMap = updatedMap
                )
            )
        }
    }
}
