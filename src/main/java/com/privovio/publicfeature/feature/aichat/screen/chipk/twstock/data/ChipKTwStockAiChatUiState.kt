/*
 * Defines one immutable state snapshot for an AI chat screen, grouping the selected commodity,
 * chat room setup, conversation, dialogs, history loading, SSE connection and answer-generation
 * status. Every property has a default, so constructing it with no arguments gives a starting
 * state. The nested ChatRoomState and DialogState group related fields, so one group can be
 * replaced through copy while the others stay the same.
 */
package com.privovio.publicfeature.feature.aichat.screen.chipk.twstock.data

import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.model.sse.SseConnectionState
import com.privovio.publicfeature.domain.usecase.aichat.local.data.AiChatTeachBubbleType
import com.privovio.publicfeature.feature.aichat.model.conversation.AiChatConversationState
import com.privovio.publicfeature.feature.aichat.model.message.HistoryMessageState
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType
import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion
import com.privovio.publicfeature.feature.common.model.data.WorkingState

/**
 * Equality is by value across all seven properties, including the nested groups. A single change
 * is made by nesting copy calls, for example state.copy(dialogState =
 * state.dialogState.copy(isShowingLawInfoDialog = true)), which leaves chatRoomState and the
 * remaining properties as they were.
 */
data class ChipKTwStockAiChatUiState(
    /** 現在選取的商品 */
    val appCommodity: AppCommodity = AppCommodity.EMPTY,
    /** 聊天室資料 */
    val chatRoomState: ChatRoomState = ChatRoomState(),
    /** 對話狀態 */
    val conversationState: AiChatConversationState = AiChatConversationState(),
    /** 全域對話框與引導氣泡狀態 */
    val dialogState: DialogState = DialogState(),
    /** 歷史訊息載入狀態 */
    val historyMessageState: HistoryMessageState = HistoryMessageState(),
    /** SSE 連線狀態 */
    val sseConnectionState: SseConnectionState = SseConnectionState.Disconnected,
    /** 回答生成中狀態 */
    val workingState: WorkingState = WorkingState.Idle
) {
    /**
     * 聊天室初始化資料。
     *
     * @property chatId 當前使用的 chatId
     * @property quickInsightMap 快問快答資料
     * @property permissionType 使用者權限類型
     */
    data class ChatRoomState(
        val chatId: String = "",
        val quickInsightMap: Map<AiChatQuestion.QuickInsight.QuestionKey, AiChatQuestion.QuickInsight> = emptyMap(),
        val permissionType: AiChatPermissionType = AiChatPermissionType.Civilian
    )

    /**
     * 全域對話框狀態。
     *
     * @property isShowingLawInfoDialog 是否顯示合規宣告對話框
     * @property isShowLeaveWhileGeneratingDialog 是否顯示「AI 生成中離開」確認
     * @property currentTeachBubble 目前顯示的引導氣泡類型，None 表示未顯示
     * @property imagePreviewUrl 開啟看圖模式使用的圖片 URL，null 表示未開啟。
     */
    data class DialogState(
        val isShowingLawInfoDialog: Boolean = false,
        val isShowLeaveWhileGeneratingDialog: Boolean = false,
        val currentTeachBubble: AiChatTeachBubbleType = AiChatTeachBubbleType.None,
        val imagePreviewUrl: String? = null
    )
}
