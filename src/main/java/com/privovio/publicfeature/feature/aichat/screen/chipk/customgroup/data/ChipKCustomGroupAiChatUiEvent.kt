package com.privovio.publicfeature.feature.aichat.screen.chipk.customgroup.data

import com.privovio.publicfeature.feature.aichat.model.message.summary.StockFocalPointSummary

/**
 * Events sent to the screen layer for it to act on. Because the class is sealed, every exhaustive
 * when over it must be updated whenever a subtype is added.
 */
sealed class ChipKCustomGroupAiChatUiEvent {
    /**
     * Asks the screen to close. It carries no data, so one data object instance serves every
     * dismissal.
     */
    data object Dismiss : ChipKCustomGroupAiChatUiEvent()

    /**
     * 開啟圖片選擇。
     */
    data object LaunchImagePicker : ChipKCustomGroupAiChatUiEvent()

    /**
     * 開啟圖片編輯器。
     *
     * @param sourceUri 原始圖片 URI（字串形式）
     */
    data class LaunchImageEditor(val sourceUri: String) : ChipKCustomGroupAiChatUiEvent()

    /**
     * 圖片上傳失敗時觸發，Screen 層需向使用者顯示錯誤提示。
     */
    data object ShowImageUploadError : ChipKCustomGroupAiChatUiEvent()

    /**
     * 歷史訊息載入失敗時觸發，Screen 層需向使用者顯示提示。
     */
    data object ShowLoadHistoryFailedToast : ChipKCustomGroupAiChatUiEvent()

    /**
     * 導航至個股頁面。
     *
     * @property stockId 股票代碼
     * @property stockName 股票名稱
     * @property signalType 訊號類型，可為 null。
     */
    data class NavigateToStock(
        val stockId: String,
        val stockName: String,
        val signalType: StockFocalPointSummary.SignalType? = null,
    ) : ChipKCustomGroupAiChatUiEvent()

    /**
     * 要求 Screen 顯示或清除切換資料提示 toast。
     *
     * @property visible 是否顯示
     */
    data class ShowSwitchMaterialInfoNoticeToast(val visible: Boolean) : ChipKCustomGroupAiChatUiEvent()

    /**
     * 要求 View 端記錄切換群組的分析事件。
     */
    data object LogChangeGroup : ChipKCustomGroupAiChatUiEvent()

    /**
     * 開啟付費方案對話框。
     */
    data object LaunchBillingDialog : ChipKCustomGroupAiChatUiEvent()
}
