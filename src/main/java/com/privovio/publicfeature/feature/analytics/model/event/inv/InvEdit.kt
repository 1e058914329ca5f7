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
}
