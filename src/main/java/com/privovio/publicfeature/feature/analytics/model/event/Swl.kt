package com.privovio.publicfeature.feature.analytics.model.event

import com.privovio.analytics.user.model.event.UserEvent

/**
 * 自選股（訊號追蹤 SWL）相關 event: the watch-list pages' clicks, the image recognition (OCR) page
 * and the deep-link add-to-list popup.
 */
sealed class Swl(
    override val name: String,
    vararg parameters: Pair<String, Any>
) : UserEvent() {

    init {
        setParameters(*parameters)
    }

    /** 新增自選清單名稱 */
    class WatchlistNameAdded : Swl("SWL_WatchlistName_added")

    /** 新增自選清單成功 */
    class WatchlistNameSucceeded : Swl("SWL_WatchlistName_succeeded")

    /** 加入自選股完成，stockSourcePage 為加入的來源頁 */
    class StockAdditionFinished(stockSourcePage: String) :
        Swl("SWL_StockAddition_finished", "page" to stockSourcePage)

    /** 圖像辨識 上傳圖片完成辨識 */
    class OcrUploadFinished : Swl("SWL_OCRUpload_finished")

    /** 圖像辨識 選取圖片開始分析 */
    class OcrUploadAnalyzed : Swl("SWL_OCRUpload_analyzed")

    /** 圖像辨識 重新上傳 */
    class OcrUploadRetried : Swl("SWL_OCRUpload_retried")

    /** 圖像辨識 全選 */
    class OcrAllStocksSelected : Swl("SWL_OCRAllStocks_selected")

    /** 圖像辨識 加入所選個股，stockCount 為所選檔數 */
    class OcrSelectedStocksAdded(stockCount: Int) :
        Swl("SWL_OCRSelectedStocks_added", "count" to stockCount)

    /** 深度連結加入自選 popup 的按鈕點擊（例如 add） */
    class DLinkPopupClicked(option: String) : Swl("SWL_DLinkPopup_clicked", "tab" to option)

    /** 深度連結加入自選 popup 勾選個股（select / cancel） */
    class DLinkPopupChooseClicked(option: String) :
        Swl("SWL_DLinkPopupChoose_clicked", "tab" to option)

    /** 編輯自選清單 勾選清單 */
    class WatchlistSelected : Swl("SWL_Watchlist_selected")

    /** 編輯自選清單 全選 */
    class AllListsSelected : Swl("SWL_AllLists_selected")

    /** 編輯自選清單 刪除，scrollDeleteCount 為勾選的清單數 */
    class WatchlistDeleted(scrollDeleteCount: Int) : Swl("SWL_Watchlist_deleted", "count" to scrollDeleteCount)

    /** 編輯自選清單 拖曳排序 */
    class WatchlistMoved : Swl("SWL_Watchlist_moved")

    /** 編輯自選清單 點擊改名 */
    class WatchlistNameEdited : Swl("SWL_WatchlistName_edited")

    /** 編輯自選清單 改名成功 */
    class WatchlistNameChanged : Swl("SWL_WatchlistName_changed")

    /** 編輯自選股 點擊新增個股 */
    class StocksAdded : Swl("SWL_Stocks_added")

    /** 編輯自選股 刪除個股，count 為刪除檔數 */
    class StocksDeleted(count: Int) : Swl("SWL_Stocks_deleted", "count" to count)

    /** 編輯自選股 將所選個股加入其他清單，count 為所選檔數 */
    class SelectedStocksAdded(count: Int) : Swl("SWL_SelectedStocks_added", "count" to count)

    /** 編輯自選股 全選 */
    class AllStocksSelected : Swl("SWL_AllStocks_selected")

    /** 編輯自選股 勾選個股 */
    class StocksSelected : Swl("SWL_Stocks_selected")

    /** 編輯自選股 拖曳排序 */
    class StocksMoved : Swl("SWL_Stocks_moved")

    /** 編輯自選股 置頂 */
    class StocksPinned : Swl("SWL_Stocks_pinned")

    /** 編輯自選股 點擊圖像辨識上傳 */
    class OcrUploadClicked : Swl("SWL_OCRUpload_clicked")

    /** 點擊加入自選股，clickEntry 為點擊入口 */
    class StockAdditionAsked(clickEntry: String) : Swl("SWL_StockAddition_asked", "page" to clickEntry)

    /** 加入自選股 變更群組 */
    class StockAdditionChanged : Swl("SWL_StockAddition_changed")

    /** 加入自選股 點擊加入，clickEntry 為點擊入口 */
    class StockAdditionClicked(clickEntry: String) : Swl("SWL_StockAddition_clicked", "page" to clickEntry)
}
