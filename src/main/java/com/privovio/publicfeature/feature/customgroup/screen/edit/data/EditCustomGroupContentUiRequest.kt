package com.privovio.publicfeature.feature.customgroup.screen.edit.data

import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.contract.CustomGroupImageRecognitionActivityContract
import com.privovio.publicfeature.feature.customgroup.view.edit.content.data.EditCustomGroupContentTab
import com.privovio.publicfeature.feature.customgroup.view.edit.save.data.SaveToCustomGroupResult

/**
 * 編輯自選股(內容) ui event
 */
sealed class EditCustomGroupContentUiRequest {

    /**
     * ToggleSelectAll
     *
     * @property customGroupId 群組 id
     */
    data class ToggleSelectAll(val customGroupId: String) : EditCustomGroupContentUiRequest()

    /**
     * DeleteStock
     */
    data object DeleteStock : EditCustomGroupContentUiRequest()

    /**
     * OpenAddStockPage
     */
    data object OpenAddStockPage : EditCustomGroupContentUiRequest()

    /**
     * OpenImageRecognition
     */
    data object OpenImageRecognition : EditCustomGroupContentUiRequest()

    /**
     * SelectItem
     *
     * @property customGroupId 群組 id
     * @property stockItem 股票
     */
    data class SelectItem(
        val customGroupId: String,
        val stockItem: EditCustomGroupContentTab.StockItem,
    ) : EditCustomGroupContentUiRequest()

    /**
     * Move
     *
     * @property customGroupId 要移動的股票所在群組
     * @property from 移動來源
     * @property to 移動目標
     */
    data class Move(
        val customGroupId: String,
        val from: Int,
        val to: Int,
    ) : EditCustomGroupContentUiRequest()

    /**
     * SendUpdateStockOrderSignal
     *
     * @property customGroupId 發送順序變更訊號
     */
    data class SendUpdateStockOrderSignal(
        val customGroupId: String,
    ) : EditCustomGroupContentUiRequest()

    /**
     * MoveToTop
     *
     * @property customGroupId 要移動的股票所在群組
     * @property stockItem 股票
     */
    data class MoveToTop(
        val customGroupId: String,
        val stockItem: EditCustomGroupContentTab.StockItem,
    ) : EditCustomGroupContentUiRequest()

    /**
     * SelectTab
     *
     * @property index 選擇指定的 index
     */
    data class SelectTab(val index: Int) : EditCustomGroupContentUiRequest()

    /**
     * ShowDeleteSelectedStocksDialog
     *
     * @property customGroupId 顯示刪除股票 dialog
     */
    data class ShowDeleteSelectedStocksDialog(val customGroupId: String) : EditCustomGroupContentUiRequest()

    /**
     * DismissDeleteStockDialog
     */
    data object DismissDeleteStockDialog : EditCustomGroupContentUiRequest()

    /**
     * CloseEditResultToast
     *
     * @property toastId toast id
     */
    data class CloseEditResultToast(val toastId: String) : EditCustomGroupContentUiRequest()

    /**
     * ShowSaveToCustomGroupBottomSheet
     *
     * @property customGroupId openSaveToCustomGroupBottomSheet
     */
    data class ShowSaveToCustomGroupBottomSheet(val customGroupId: String) :
        EditCustomGroupContentUiRequest()

    /**
     * DismissBottomSheet
     */
    data object DismissBottomSheet : EditCustomGroupContentUiRequest()

    /**
     * TogglePopularStock
     *
     * @property stockId 選股
     */
    data class TogglePopularStock(val stockId: String) : EditCustomGroupContentUiRequest()

    /**
     * AddSelectedPopularStocksToGroup add popular stocks
     */
    data object AddSelectedPopularStocksToGroup : EditCustomGroupContentUiRequest()

    /**
     * OpenEditGroupBottomSheet open edit group sheet
     */
    data object OpenEditGroupBottomSheet : EditCustomGroupContentUiRequest()

    /**
     * HandleGroupCreatedInBottomSheet
     *
     * @property groupId 處理新建立的 group id
     */
    data class HandleGroupCreatedInBottomSheet(val groupId: String) :
        EditCustomGroupContentUiRequest()

    /**
     * ReopenSaveToCustomGroup 重新開啟加入到自訂群組的 bottomsheet
     *
     * @property stockIds 股票 id
     */
    data class ReopenSaveToCustomGroup(val stockIds: List<String>) : EditCustomGroupContentUiRequest()

    /**
     * NavigateToGroupFromBottomSheet navigate to group
     *
     * @property groupId 群組 id, 跳轉到指定群組
     */
    data class NavigateToGroupFromBottomSheet(val groupId: String) :
        EditCustomGroupContentUiRequest()

    /**
     * HandleImageRecognitionResult 處理圖片辨識的結果
     *
     * @property targetGroupId 目標群組 id
     */
    data class HandleImageRecognitionResult(
        val targetGroupId: String,
        val editResult: SaveToCustomGroupResult,
        val recognizedStocks: List<CustomGroupImageRecognitionActivityContract.StockItem>,
        val selectedGroupIds: List<String> = emptyList(),
    ) : EditCustomGroupContentUiRequest()

    /**
     * ReopenImageRecognition
     */
    data object ReopenImageRecognition : EditCustomGroupContentUiRequest()

    /**
     * ConsumeScrollTrigger
     */
    data object ConsumeScrollTrigger : EditCustomGroupContentUiRequest()

    /**
     * HandleSaveToCustomGroupResult
     *
     * @property result 付過來的執行結果
     * @property stockIds 加入所有的自選股 id
     */
    data class HandleSaveToCustomGroupResult(
        val result: SaveToCustomGroupResult,
        val stockIds: List<String>,
    ) : EditCustomGroupContentUiRequest()
}
