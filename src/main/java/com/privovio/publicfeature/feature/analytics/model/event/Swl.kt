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
}
