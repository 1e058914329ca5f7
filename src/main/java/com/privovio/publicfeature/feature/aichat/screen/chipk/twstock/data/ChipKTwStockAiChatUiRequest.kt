/*
 * Defines the closed set of user actions and logging events that the Taiwan stock AI chat screen
 * can send to whatever handles its requests. Actions that need no extra data are data objects, so
 * one shared instance stands for each of them. Actions that need context are data classes carrying
 * it: a conversation id, a chosen question or stock, an image path or URL, a permission type, or a
 * whole conversation item. A handler picks the branch by subtype and reads the payload from the
 * matching class.
 */
package com.privovio.publicfeature.feature.aichat.screen.chipk.twstock.data

import com.privovio.publicfeature.feature.aichat.model.conversation.AiChatConversationItem
import com.privovio.publicfeature.feature.aichat.model.message.AiChatMessage
import com.privovio.publicfeature.feature.aichat.model.message.stock.SimilarStock
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType
import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion

/**
 * Because the class is sealed, all subtypes live in this file, so a `when` used as an expression
 * over it must cover every one of them or add an `else`; adding a subtype here makes such `when`
 * expressions fail to compile until they handle it. Data class subtypes compare by their fields,
 * so two requests with the same conversation id are equal. ShowImagePreview's URL may be null, so
 * its handler must allow for that.
 */
sealed class ChipKTwStockAiChatUiRequest {

    /** 點擊送出訊息 */
    data object SubmitMessage : ChipKTwStockAiChatUiRequest()

    /**
     * 拉取舊訊息
     */
    data object PullHistoryMessages : ChipKTwStockAiChatUiRequest()

    /**
     * 點擊回答中訊息
     */
    data object CancelGenerating : ChipKTwStockAiChatUiRequest()

    /**
     * 點擊量測模式
     */
    data object ClickImageEntry : ChipKTwStockAiChatUiRequest()

    /**
     * 訊息渲染選項完成
     */
    data class CompleteRendering(
        val conversationId: String,
    ) : ChipKTwStockAiChatUiRequest()

    /**
     * 回答中，點左上角返回按鈕離開頁面
     */
    data object CheckIsLeavingInGeneratingStatus: ChipKTwStockAiChatUiRequest()

    /**
     * 確認中斷生成
     */
    data object DismissLeaveWhileGeneratingDialog: ChipKTwStockAiChatUiRequest()

    /**
     * 顯示律法內容
     */
    data class ShowLawInformation(
        val isVisible: Boolean,
    ): ChipKTwStockAiChatUiRequest()

    /**
     * 統一點擊類股事件
     */
    data class ClickedSimilarStock(
        val similarStock: SimilarStock
    ): ChipKTwStockAiChatUiRequest()

    /**
     * 統一點擊個股事件
     */
    data class ClickedClickableStock(
        val clickableStock: AiChatMessage.ClickableStockMessage.ClickableStock
    ): ChipKTwStockAiChatUiRequest()

    /**
     * 移除用戶選擇的圖片
     */
    data object RemoveInputImage: ChipKTwStockAiChatUiRequest()

    /**
     * 顯示預覽圖片
     */
    data class ShowImagePreview(val imageUrl: String?): ChipKTwStockAiChatUiRequest()

    /**
     * 點選了什麼都幫你分析
     */
    data object ClickInputImage: ChipKTwStockAiChatUiRequest()

    /**
     * 點擊推薦問題
     */
    data class ClickMoreQuestion(
        val question: AiChatQuestion
    ): ChipKTwStockAiChatUiRequest()

    /**
     * 換一批問題
     */
    data class ClickChangeOtherQuestions(
        val conversationId: String,
    ): ChipKTwStockAiChatUiRequest()

    /**
     * 提交圖片回傳
     */
    data class ImageEdited(
        val imageFilePath: String,
    ): ChipKTwStockAiChatUiRequest()

    /**
     * 補問問題
     */
    data class ClickExtendQuestion(
        val question: AiChatQuestion,
    ): ChipKTwStockAiChatUiRequest()

    /**
     * 重試留言
     */
    data class RetryMessage(
        val conversationId: String,
    ): ChipKTwStockAiChatUiRequest()

    /**
     * Trial 過什麼都幫你分析的額度
     */
    data class CompleteTriggerLimitMessageLog(
        val conversationItem: AiChatConversationItem,
    ): ChipKTwStockAiChatUiRequest()

    /**
     * 關閉教學
     */
    data object CloseTeachBubble: ChipKTwStockAiChatUiRequest()

    /**
     * 交易小幫手類股提示點選後寫log.
     */
    data class CompleteInventoryCivilianStockTrendAlertDetailViewedLog(
        val conversationId: String,
    ): ChipKTwStockAiChatUiRequest()

    /**
     * 交易小幫手個股主訊號顯示寫 log
     */
    data class CompleteGroupStockFocalPointSummaryShowedLog(
        val conversationId: String,
    ): ChipKTwStockAiChatUiRequest()

    /**
     * 純交易小幫手後續補問問題提示點選後寫log.
     */
    data class CompleteInventoryHoldingsSuggestionViewedLog(
        val conversationId: String,
        val permissionType: AiChatPermissionType,
    ): ChipKTwStockAiChatUiRequest()

    /**
     * 啟動購買流程
     */
    data object LaunchCivilianPurchase: ChipKTwStockAiChatUiRequest()
}
