package com.privovio.publicfeature.feature.aichat.screen.chipk.inventory.data

import com.privovio.publicfeature.feature.aichat.model.conversation.AiChatConversationItem
import com.privovio.publicfeature.feature.aichat.model.message.AiChatMessage
import com.privovio.publicfeature.feature.aichat.model.message.holdingssuggestion.StockTradeSuggestionGroup
import com.privovio.publicfeature.feature.aichat.model.message.holdingssuggestion.StockTradeSuggestionShowStatus
import com.privovio.publicfeature.feature.aichat.model.message.holdingssuggestion.StockTrendAlertGroup
import com.privovio.publicfeature.feature.aichat.model.message.stock.SimilarStock
import com.privovio.publicfeature.feature.aichat.model.message.summary.StockDailySummary
import com.privovio.publicfeature.feature.aichat.model.message.summary.StockFocalPointSummary
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType
import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion

/**
 * 庫存 AI 聊天畫面由 UI 發出的請求。
 */
sealed class ChipKInventoryAiChatUiRequest {

    /**
     * 拉取歷史訊息
     */
    data object PullHistoryMessages : ChipKInventoryAiChatUiRequest()

    /**
     * 用戶點擊重試訊息
     *
     * @property conversationId 需要重試的訊息的對話 id
     */
    data class RetryMessage(val conversationId: String) : ChipKInventoryAiChatUiRequest()

    /**
     * 完成訊息的渲染流程。
     */
    data class CompleteRendering(val conversationId: String) : ChipKInventoryAiChatUiRequest()

    /**
     * 用戶點擊相似股票
     */
    data class ClickedSimilarStock(val similarStock: SimilarStock) : ChipKInventoryAiChatUiRequest()

    /**
     * 用戶發訊息
     */
    data object SubmitMessage : ChipKInventoryAiChatUiRequest()

    /**
     * 點擊圖片入口
     */
    data object ClickImageEntry : ChipKInventoryAiChatUiRequest()

    /**
     * 用戶編輯完一張圖片
     *
     * @property imageFilePath 使用者編輯完圖片之後本地路徑
     */
    data class ImageEdited(val imageFilePath: String) : ChipKInventoryAiChatUiRequest()

    /**
     * 移除輸入圖片
     */
    data object RemoveInputImage : ChipKInventoryAiChatUiRequest()

    /**
     * 點擊輸入的圖片
     */
    data object ClickInputImage : ChipKInventoryAiChatUiRequest()

    /**
     * 用戶點擊延伸提問
     */
    data class ClickExtendQuestion(val question: AiChatQuestion) : ChipKInventoryAiChatUiRequest()

    /**
     * 顯示內容使用聲明
     */
    data class ShowLawInformation(val isVisible: Boolean) : ChipKInventoryAiChatUiRequest()

    /**
     * 點擊股票
     */
    data class ClickedClickableStock(
        val clickableStock: AiChatMessage.ClickableStockMessage.ClickableStock
    ) : ChipKInventoryAiChatUiRequest()

    /**
     * 取消當前產生中的 AI 訊息
     */
    data object CancelGenerating : ChipKInventoryAiChatUiRequest()

    /**
     * 購買成功後更新權限
     */
    data class UpdatePermissionFromPurchase(val permissionType: AiChatPermissionType) : ChipKInventoryAiChatUiRequest()

    /**
     * 關閉產生中離開的對話框
     */
    data object DismissLeaveWhileGeneratingDialog : ChipKInventoryAiChatUiRequest()

    /**
     * 關閉升級成功對話框
     */
    data object DismissUpgradeSuccessDialog : ChipKInventoryAiChatUiRequest()

    /**
     * 啟動應用程式內購買
     */
    data object LaunchInAppPurchase : ChipKInventoryAiChatUiRequest()

    /**
     * 啟動商品購買
     */
    data object LaunchInProductPurchase : ChipKInventoryAiChatUiRequest()

    /**
     * 檢查離開時是否仍在產生訊息
     */
    data object CheckIsLeavingInGeneratingStatus : ChipKInventoryAiChatUiRequest()

    /**
     * 點擊股票焦點摘要
     */
    data class ClickedStockFocalPointSummary(val stockFocalPointSummary: StockFocalPointSummary) : ChipKInventoryAiChatUiRequest()

    /**
     * 點擊股票每日摘要
     */
    data class ClickedStockDailySummary(val stockDailySummary: StockDailySummary) : ChipKInventoryAiChatUiRequest()

    /**
     * 變更股票焦點摘要的顯示狀態
     */
    data class ChangedStockFocalPointSummaryShowStatus(val conversationId: String) : ChipKInventoryAiChatUiRequest()

    /**
     * 變更持股建議的顯示狀態
     */
    data class ChangeHoldingsSuggestionShowStatus(
        val conversationId: String,
        val type: StockTradeSuggestionGroup.Type,
        val newStatus: StockTradeSuggestionShowStatus,
    ) : ChipKInventoryAiChatUiRequest()

    /**
     * 股票焦點摘要群組被顯示
     */
    data class CompleteGroupStockFocalPointSummaryShowedLog(val conversationId: String) : ChipKInventoryAiChatUiRequest()

    /**
     * 持股建議訊息被顯示
     */
    data class CompleteInventoryHoldingsSuggestionViewedLog(
        val conversationId: String,
        val permissionType: AiChatPermissionType,
    ) : ChipKInventoryAiChatUiRequest()

    /**
     * 一般用戶的股票趨勢提醒詳情被檢視
     */
    data class CompleteInventoryCivilianStockTrendAlertDetailViewedLog(val conversationId: String) : ChipKInventoryAiChatUiRequest()

    /**
     * 觸發次數到上限訊息被顯示
     */
    data class CompleteTriggerLimitMessageLog(val conversationItem: AiChatConversationItem) : ChipKInventoryAiChatUiRequest()

    /**
     * 點到 VipReady 的升級行為
     */
    data object ClickedHoldingsSuggestionsVipReady : ChipKInventoryAiChatUiRequest()

    /**
     * 點到 VipComplete 的升級行為
     */
    data object ClickedHoldingsSuggestionsVipComplete : ChipKInventoryAiChatUiRequest()

    /**
     * 點到 CivilianFreeTrial 的升級行為
     */
    data object ClickedHoldingsSuggestionsCivilianFreeTrial : ChipKInventoryAiChatUiRequest()

    /**
     * 點到 CivilianComplete 的升級行為
     */
    data object ClickedHoldingsSuggestionsCivilianComplete : ChipKInventoryAiChatUiRequest()

    /**
     * 點擊持股建議的趨勢提醒
     */
    data class ClickedHoldingsSuggestionTrendAlert(
        val conversationId: String,
        val type: StockTrendAlertGroup.Type,
    ) : ChipKInventoryAiChatUiRequest()

    /**
     * 使用者點擊匯入庫存按鈕
     */
    data object ClickImportInventory : ChipKInventoryAiChatUiRequest()

    /**
     * 切換資料說明提示的顯示
     */
    data class SwitchMaterialInfoNotice(val visible: Boolean) : ChipKInventoryAiChatUiRequest()

    /**
     * 用戶點擊訊息股票名字
     */
    data class ClickedHoldingsSuggestionStock(
        val stockId: String,
        val stockName: String,
    ) : ChipKInventoryAiChatUiRequest()

    /**
     * 顯示閱讀原圖畫面
     */
    data class ShowImagePreview(val imageUrl: String?) : ChipKInventoryAiChatUiRequest()
}
