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
}
