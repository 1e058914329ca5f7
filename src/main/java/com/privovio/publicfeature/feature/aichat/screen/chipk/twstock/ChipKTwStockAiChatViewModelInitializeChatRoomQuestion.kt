/*
 * Builds the first UI state of a chat room opened from a quick-insight action. It checks the chat
 * id for an unfinished earlier stream and looks up the question for the action index. It then
 * wraps that question as a temporary conversation item and returns Success with the resulting
 * state and question, or Fail when no question matches.
 */
package com.privovio.publicfeature.feature.aichat.screen.chipk.twstock

import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.feature.aichat.model.conversation.AiChatConversationState
import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion
import com.privovio.publicfeature.feature.aichat.model.status.RenderStatus
import com.privovio.publicfeature.feature.aichat.screen.chipk.twstock.data.ChipKTwStockAiChatUiState
import com.privovio.publicfeature.feature.common.model.data.WorkingState

/**
 * The lookup key pairs null with actionIndex, so only entries stored under that exact pair are
 * found.
 */
private suspend fun ChipKTwStockAiChatViewModel.initializeChatRoomQuestion(
    appCommodity: AppCommodity,
    chatRoomState: ChipKTwStockAiChatUiState.ChatRoomState,
    actionIndex: Int
): ChipKTwStockAiChatViewModel.InitializationResult {
    // 檢查先前是否有未完成的串流
    streamingModel.checkPreviousStreamingStatus(chatRoomState.chatId)
    // 找 key
    val question =
        chatRoomState.quickInsightMap[AiChatQuestion.QuickInsight.QuestionKey(null, actionIndex)]
            ?: return ChipKTwStockAiChatViewModel.InitializationResult.Fail(
                Throwable("initial question is null")
            )
    // 轉暫存 conversation item
    val initialConversationItem = createTempConversationItem(
        question = question,
        quickInsightMap = chatRoomState.quickInsightMap,
        isInitData = true
    )
    // The conversation starts as Generating and Rendering, with the temporary item as its only
    // entry.
    val initialConversationState = AiChatConversationState(
        aiChatConversationItems = listOf(initialConversationItem),
        workingState = AiChatConversationState.ConversationWorkingState.Generating,
        renderStatus = RenderStatus.Rendering
    )
    // 回傳成功狀態
    return ChipKTwStockAiChatViewModel.InitializationResult.Success(
        uiState = ChipKTwStockAiChatUiState(
            assetInformation = appCommodity,
            chatRoom = chatRoomState,
            conversationState = initialConversationState,
            loadWorkingState = WorkingState.Loaded,
        ),
        question = question,
    )
}
