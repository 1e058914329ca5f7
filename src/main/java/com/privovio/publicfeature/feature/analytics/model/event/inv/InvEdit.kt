package com.privovio.publicfeature.feature.analytics.model.event.inv

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.publicfeature.feature.analytics.model.event.parameter.EventParam

/**
 * 庫存編輯頁的事件 (INV_ prefix)
 */
sealed class InvEdit : UserEvent() {

    /**
     * 看到平倉明細 (庫存編輯的平倉紀錄 dialog)
     */
    data object SellStockDetailViewed : InvEdit() {
        override val name: String get() = "INV_SellStockDetail_viewed"
    }

    /**
     * 點擊平倉明細的按鈕, e.g. "我知道了", "立即查看"
     */
    data class SellStockDetailClicked(val button: EventParam.Button) : InvEdit() {
        init {
            setParameters(button)
        }

        override val name: String get() = "INV_SellStockDetail_clicked"
    }

    /**
     * 點擊手續費設定
     */
    data object BrokerageFeeClicked : InvEdit() {
        override val name: String get() = "INV_BrokerageFee_clicked"
    }

    /**
     * 未完成設定就關閉手續費設定
     */
    data object BrokerageFeeClosed : InvEdit() {
        override val name: String get() = "INV_BrokerageFee_closed"
    }

    /**
     * 重設手續費設定
     */
    data object BrokerageFeeDeleted : InvEdit() {
        override val name: String get() = "INV_BrokerageFee_deleted"
    }

    /**
     * 手續費設定完成
     */
    data class BrokerageFeeFinished(val brokerId: EventParam.Id, val discount: EventParam.Content) : InvEdit() {
        init {
            setParameters(brokerId, discount)
        }

        override val name: String get() = "INV_BrokerageFee_finished"
    }

    /**
     * 看到編輯庫存頁
     */
    data object EditPageViewed : InvEdit() {
        override val name: String get() = "INV_EditPage_viewed"
    }

    /**
     * 進入圖片辨識編輯, e.g. 入口 "Guide", "EditPage", "UpdateTab"
     */
    data class ImageRecognitionEditEntered(val brokerId: EventParam.Id, val entryPoint: EventParam.From) : InvEdit() {
        init {
            setParameters(brokerId, entryPoint)
        }

        override val name: String get() = "INV_ImageRecognitionEdit_entered"
    }

    /**
     * 關閉圖片辨識編輯
     */
    data class ImageRecognitionEditClosed(val brokerId: EventParam.Id) : InvEdit() {
        init {
            setParameters(brokerId)
        }

        override val name: String get() = "INV_ImageRecognitionEdit_closed"
    }

    /**
     * 點擊刪除庫存
     */
    data object DeleteStockClicked : InvEdit() {
        override val name: String get() = "INV_DeleteStock_clicked"
    }

    /**
     * 點擊復原刪除的庫存
     */
    data object DeleteStockUndoClicked : InvEdit() {
        override val name: String get() = "INV_DeleteStockUndo_clicked"
    }

    /**
     * 點擊手動新增庫存
     */
    data object EditManualUpdateStockNewed : InvEdit() {
        override val name: String get() = "INV_EditManualUpdateStock_newed"
    }

    /**
     * 手動新增庫存完成
     */
    data object EditManualUpdateStockAdded : InvEdit() {
        override val name: String get() = "INV_EditManualUpdateStock_added"
    }

    /**
     * 開始手動編輯庫存欄位
     */
    data object EditManualUpdateStockEdited : InvEdit() {
        override val name: String get() = "INV_EditManualUpdateStock_edited"
    }

    /**
     * 點擊以圖片更新庫存
     */
    data object EditUpdateStockImageUpload : InvEdit() {
        override val name: String get() = "INV_EditUpdateStock_imageUpload"
    }

    /**
     * 點擊同步庫存
     */
    data object SyncButtonClicked : InvEdit() {
        override val name: String get() = "INV_SyncButton_clicked"
    }

    /**
     * 切換更新庫存的方式, e.g. "ManualUpdate", "ImgUpload"
     */
    data class EditUpdateTabChanged(val tab: EventParam.Tab) : InvEdit() {
        init {
            setParameters(tab)
        }

        override val name: String get() = "INV_EditUpdateTab_changed"
    }

    /**
     * 手動新增庫存時點擊搜尋股票
     */
    data object EditManualUpdateStockSearched : InvEdit() {
        override val name: String get() = "INV_EditManualUpdateStock_searched"
    }

    /**
     * 進入匯入券商庫存頁, e.g. 來源頁 "庫存股"
     */
    data class ImportInventoryEntered(val screenName: EventParam.FromPage) : InvEdit() {
        init {
            setParameters(screenName)
        }

        override val name: String get() = "INV_ImportInventory_entered"
    }

    /**
     * 切換券商庫存的匯入開關, e.g. "Open", "Close"
     */
    data class ImportInventoryBrokerageSwitched(val item: EventParam.Action) : InvEdit() {
        init {
            setParameters(item)
        }

        override val name: String get() = "INV_ImportInventoryBrokerage_switched"
    }

    /**
     * 點擊券商列表的輪播圖
     */
    data class BrokerListCarouselClicked(val title: EventParam.Title) : InvEdit() {
        init {
            setParameters(title)
        }

        override val name: String get() = "INV_BrokerListCarousel_clicked"
    }

    /**
     * 看到券商列表的輪播圖
     */
    data class BrokerListCarouselViewed(val title: EventParam.Title) : InvEdit() {
        init {
            setParameters(title)
        }

        override val name: String get() = "INV_BrokerListCarousel_viewed"
    }
}
