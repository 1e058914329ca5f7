/*
 * Lists the requests the custom-group AI chat screen can issue, as one closed set of immutable
 * values. Requests that need no context are singleton data objects. The rest carry what they need
 * as properties: a conversation id for the rendering, retry, summary-log and summary-toggle
 * requests; a Boolean for the dropdown, legal-information and material-notice visibility switches;
 * a file path for an edited image; or the clicked model, such as a custom group, a stock, a
 * summary or a question. Only ShowImagePreview accepts a null value, for its image URL. Every
 * property is a val, so a request cannot be reassigned once it is built.
 */
package com.privovio.publicfeature.feature.aichat.screen.chipk.customgroup.data

import com.privovio.publicfeature.feature.aichat.model.conversation.AiChatConversationItem
import com.privovio.publicfeature.feature.aichat.model.message.AiChatMessage
import com.privovio.publicfeature.feature.aichat.model.message.stock.SimilarStock
import com.privovio.publicfeature.feature.aichat.model.message.summary.StockDailySummary
import com.privovio.publicfeature.feature.aichat.model.message.summary.StockFocalPointSummary
import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion

/**
 * Because the class is sealed, its subtypes are fixed at compile time, so a when over a request
 * can be exhaustive without an else branch. Adding a new subtype stops each such exhaustive when
 * from compiling until it handles the new case. Data classes compare by value: for example, two
 * RetryMessage requests built with the same conversationId are equal. Data objects print their own
 * name from toString.
 */
sealed class ChipKCustomGroupAiChatUiRequest {
    /**
     * 選擇自訂旗艦
     */
    data class SelectCustomGroup(
        val item: CustomGroupItem
    ) : ChipKCustomGroupAiChatUiRequest()

    /**
     * 取消正在生成中的問題
     */
    data object CancelGenerating : ChipKCustomGroupAiChatUiRequest()

    /**
     * 送出訊息事件
     */
    data object SubmitMessage : ChipKCustomGroupAiChatUiRequest()

    /**
     * 切換下拉展開的狀態 (true -> show, false -> hide)
     */
    data class SwitchDropDownExpanded(val expanded: Boolean) : ChipKCustomGroupAiChatUiRequest()

    /**
     * 完成渲染事件
     */
    data class CompleteRendering(val conversationId: String) :
        ChipKCustomGroupAiChatUiRequest()

    /**
     * 加載歷史訊息
     */
    data object PullHistoryMessages : ChipKCustomGroupAiChatUiRequest()

    /**
     * 顯示法律資訊的狀態 (true -> show, false -> hide)
     */
    data class ShowLawInformation(val isVisible: Boolean) : ChipKCustomGroupAiChatUiRequest()

    /**
     * 檢查是否在生成的時候離開頁面
     */
    data object CheckIsLeavingInGeneratingStatus : ChipKCustomGroupAiChatUiRequest()

    /**
     * 關閉在生成的時候離開頁面
     */
    data object DismissLeaveWhileGeneratingDialog : ChipKCustomGroupAiChatUiRequest()

    /**
     * 完成群股觸發摘要日誌
     */
    data class CompleteGroupStockFocalPointSummaryShowedLog(val conversationId: String) :
        ChipKCustomGroupAiChatUiRequest()

    /**
     * 點擊聯想股票
     */
    data class ClickedSimilarStock(val similarStock: SimilarStock) : ChipKCustomGroupAiChatUiRequest()

    /**
     * 切換資料說明提示的顯示狀態
     */
    data class SwitchMaterialInfoNotice(val visible: Boolean) : ChipKCustomGroupAiChatUiRequest()

    /**
     * 點擊追問問題
     */
    data class ClickExtendQuestion(val question: AiChatQuestion) : ChipKCustomGroupAiChatUiRequest()

    /**
     * 完成訊息觸發限制
     */
    data class CompleteTriggerLimitMessageLog(val conversationItem: AiChatConversationItem) :
        ChipKCustomGroupAiChatUiRequest()

    /**
     * 點擊重試
     */
    data class RetryMessage(val conversationId: String) : ChipKCustomGroupAiChatUiRequest()

    /**
     * 圖片輸入按鈕點擊事件
     */
    data object ClickImageEntry : ChipKCustomGroupAiChatUiRequest()

    /**
     * 圖片主動編輯
     */
    data class ImageEdited(val imageFilePath: String) : ChipKCustomGroupAiChatUiRequest()

    /**
     * 點擊輸入框中的圖片
     */
    data object ClickInputImage : ChipKCustomGroupAiChatUiRequest()

    /**
     * 移除掉輸入框中的圖片
     */
    data object RemoveInputImage : ChipKCustomGroupAiChatUiRequest()

    /**
     * 切換群股觸發摘要顯示
     */
    data class ChangedStockFocalPointSummaryShowStatus(val conversationId: String) : ChipKCustomGroupAiChatUiRequest()

    /**
     * 顯示圖片預覽
     */
    data class ShowImagePreview(val imageUrl: String?) : ChipKCustomGroupAiChatUiRequest()

    /**
     * 顯示升級彈窗
     */
    data object LaunchCivilianPurchase : ChipKCustomGroupAiChatUiRequest()

    /**
     * 點擊股票每日摘要
     */
    data class ClickedStockDailySummary(val stockDailySummary: StockDailySummary) : ChipKCustomGroupAiChatUiRequest()

    /**
     * 點擊股票觸發摘要
     */
    data class ClickedStockFocalPointSummary(val stockFocalPointSummary: StockFocalPointSummary) : ChipKCustomGroupAiChatUiRequest()

    /**
     * 點擊群股
     */
    data class ClickedClickableStock(val clickableStock: AiChatMessage.ClickableStockMessage.ClickableStock) : ChipKCustomGroupAiChatUiRequest()
}
