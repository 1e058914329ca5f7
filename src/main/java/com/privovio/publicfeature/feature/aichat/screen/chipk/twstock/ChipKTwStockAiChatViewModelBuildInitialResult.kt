/*
 * Builds the first screen state for a chat room from the commodity, the room state and an initial
 * question id, and wraps it as Success or Fail. It checks earlier streaming for the chat first. It
 * then looks up the question in the room's quick-insight map and builds one temporary conversation
 * item whose answer is shown.
 */
package com.privovio.publicfeature.feature.aichat.screen.chipk.twstock

import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.feature.aichat.model.conversation.AiChatConversationState
import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion
import com.privovio.publicfeature.feature.aichat.model.status.RenderStatus
import com.privovio.publicfeature.feature.aichat.screen.chipk.twstock.data.ChipKTwStockAiChatUiState
import com.privovio.publicfeature.feature.common.model.data.WorkingState

/**
 * 解析初始問題結果
 *
 * @param commodity 商品
 * @param state 聊天室狀態
 * @param questionId 初始問題 id
 */
private suspend fun ChipKTwStockAiChatViewModel.buildInitialResult(
    commodity: AppCommodity,
    state: ChipKTwStockAiChatUiState.ChatRoomState,
    questionId: Int
): ChipKTwStockAiChatViewModel.InitializationResult {
    val chatId = state.chatId
    // 確認是否正在生成回覆
    checkPreviousStreamingStatus(chatId)

    // 取得初始問題
    val map = state.quickInsightMap
    // The key pairs null with the id. If no question matches, the function returns Fail instead of
    // throwing.
    val question = map[AiChatQuestion.QuickInsight.QuestionKey(null, questionId)]
        ?: return ChipKTwStockAiChatViewModel.InitializationResult.Fail(
            error = Throwable("initial question is null")
        )
    // The whole question map goes along with the question.
    val conversationItem = createTempConversationItem(
        question = question,
        questionSet = map,
        isShowAnswer = true
    )
    // The page is marked Loaded, but its only conversation item stays Loading and Rendering.
    return ChipKTwStockAiChatViewModel.InitializationResult.Success(
        uiState = ChipKTwStockAiChatUiState(
            appCommodity = commodity,
            chatRoomState = state,
            conversationState = AiChatConversationState(
                conversationItemList = listOf(conversationItem),
                conversationWorkingState = AiChatConversationState.ConversationWorkingState.Loading,
                renderStatus = RenderStatus.Rendering
            ),
            workingState = WorkingState.Loaded
        ),
        initialQuestion = question
    )
}
