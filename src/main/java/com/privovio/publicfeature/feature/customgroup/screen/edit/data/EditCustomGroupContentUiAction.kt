package com.privovio.publicfeature.feature.customgroup.screen.edit.data

import com.privovio.publicfeature.feature.customgroup.view.edit.content.data.EditCustomGroupContentTab

/**
 * 編輯自選股內容頁 UI Action
 */
sealed class EditCustomGroupContentUiAction {
    
    /**
     * 點擊新增股票按鈕
     */
    data object ClickAddStock : EditCustomGroupContentUiAction()

    /**
     * 點擊人氣股確認按鈕
     */
    data object ClickPopularStockDone : EditCustomGroupContentUiAction()
    
    /**
     * 點擊 Tab
     * @param index Tab 索引
     */
    data class ClickTab(val index: Int) : EditCustomGroupContentUiAction()
    
    /**
     * 切換人氣股選中狀態
     * @param stockId 股票 ID
     */
    data class TogglePopularStock(val stockId: String) : EditCustomGroupContentUiAction()

    /**
     * 選中指定股票項目
     * @param customGroupId 自選股組 ID
     * @param stockItem 股票項目
     */
    data class SelectItem(
        val customGroupId: String,
        val stockItem: EditCustomGroupContentTab.StockItem
    ) : EditCustomGroupContentUiAction()

    /**
     * 切換全選狀態
     * @param customGroupId 自選股組 ID
     */
    data class ToggleSelectAll(val customGroupId: String) : EditCustomGroupContentUiAction()

    /**
     * 將已選中的股票加入指定自選股組
     * @param customGroupId 自選股組 ID
     */
    data class AddSelectedStocksTo(val customGroupId: String) : EditCustomGroupContentUiAction()

    /**
     * 刪除已選中的股票
     * @param customGroupId 自選股組 ID
     */
    data class DeleteSelectedStocks(val customGroupId: String) : EditCustomGroupContentUiAction()

    /**
     * 刪除確認彈窗的「確認」按鈕點擊
     */
    data object ConfirmDeleteStock : EditCustomGroupContentUiAction()

    /**
     * 刪除確認彈窗的「取消」按鈕點擊
     */
    data object DismissDeleteStock : EditCustomGroupContentUiAction()

    /**
     * 將股票置頂
     * @param customGroupId 自選股組 ID
     * @param stockItem 股票項目
     */
    data class ClickPinToTop(
        val customGroupId: String,
        val stockItem: EditCustomGroupContentTab.StockItem
    ) : EditCustomGroupContentUiAction()

    /**
     * 拖曳排序中：from 為起點 index，to 為當前指上的 index
     * @param customGroupId 自選股組 ID
     * @param from 拖曳起點位置
     * @param to 當前手指所在位置
     */
    data class DragMoveStock(
        val customGroupId: String,
        val from: Int,
        val to: Int
    ) : EditCustomGroupContentUiAction()

    /**
     * 拖曳放手
     * @param customGroupId 自選股組 ID
     */
    data class DragEnd(val customGroupId: String) : EditCustomGroupContentUiAction()

    /**
     * 開啟圖辨匯入
     */
    data object OpenImageRecognition : EditCustomGroupContentUiAction()

    /**
     * 消費 scroll event
     */
    data object ConsumeScrollTrigger : EditCustomGroupContentUiAction()

    /**
     * 點擊「確認修改」文案
     */
    data object ClickEditResultToastModify : EditCustomGroupContentUiAction()

    /**
     * 關閉對應 [toastId] 的 toast
     * @param toastId 要關閉的 toast 識別碼
     */
    data class DismissEditResultToast(val toastId: String) : EditCustomGroupContentUiAction()
}
