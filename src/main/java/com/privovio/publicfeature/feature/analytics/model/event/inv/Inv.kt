/*
 * Inventory events sent through the analytics layer: each subtype fixes its event name in a getter
 * and, when it has a payload, passes its already-built EventParam values to setParameters in its
 * init block. Data-class events compare by those constructor params only, since name is not a
 * constructor property. Data-object events are single shared instances and set no parameters.
 */
package com.privovio.publicfeature.feature.analytics.model.event.inv

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.publicfeature.feature.analytics.model.event.parameter.EventParam

/**
 * 庫存事件 (INV_ prefix)
 */
sealed class Inv : UserEvent() {

    /**
     * 進入手動修改庫存
     */
    data class EditManualUpdateEntered(val from: EventParam.From) : Inv() {
        /**
         * Runs after the UserEvent constructor, once for each new instance.
         */
        init {
            setParameters(from)
        }

        /**
         * A getter returning a literal gives the same value whenever it is read, even before this
         * class's init has run.
         */
        override val name: String get() = "INV_EditManualUpdate_entered"
    }

    /**
     * 同步失敗時選擇的選項
     */
    data class SyncFailedOptionChoosed(val option: EventParam.Action) : Inv() {
        init {
            setParameters(option)
        }

        override val name: String get() = "INV_SyncFailedOption_choosed"
    }

    /**
     * 庫存更新成功
     */
    data class UpdateStockSucceed(val brokerId: EventParam.Id, val by: EventParam.By) : Inv() {
        init {
            // brokerId is passed before by; this is the order setParameters receives them in.
            setParameters(brokerId, by)
        }

        override val name: String get() = "INV_UpdateStock_succeed"
    }

    /**
     * 看到無庫存頁
     */
    data object NoDepotPageViewed : Inv() {
        /**
         * As a data object this one instance serves every log call, and its toString is the plain
         * type name.
         */
        override val name: String get() = "INV_NoDepotPage_viewed"
    }

    /**
     * 點擊無庫存頁的匯入方式
     */
    data class NoDepotPageClicked(val button: EventParam.Button) : Inv() {
        init {
            setParameters(button)
        }

        override val name: String get() = "INV_NoDepotPage_clicked"
    }

    /**
     * 點擊空庫存的匯入按鈕
     */
    data object EmptyInventoryImportBtnClicked : Inv() {
        override val name: String get() = "INV_EmptyInventoryImportBtn_clicked"
    }

    /**
     * 看到已實現損益明細 (抵銷對帳單)
     */
    data object StockAnalysisRevViewed : Inv() {
        override val name: String get() = "INV_StockAnalysisRev_viewed"
    }

    /**
     * 已實現損益明細修改成功
     */
    data object StockRevEditSucceed : Inv() {
        override val name: String get() = "INV_StockRevEdit_succeed"
    }

    /**
     * 已實現損益明細刪除成功
     */
    data object StockRevDeleteSucceed : Inv() {
        override val name: String get() = "INV_StockRevDelete_succeed"
    }

    /**
     * 匯入券商聲明彈出
     */
    data object ImportBrokerDisclaimerPopped : Inv() {
        override val name: String get() = "INV_ImportBrokerDisclaimer_popped"
    }

    /**
     * 匯入券商聲明按下同步
     */
    data object ImportBrokerDisclaimerSyncClicked : Inv() {
        override val name: String get() = "INV_ImportBrokerDisclaimerSync_clicked"
    }

    /**
     * 未同意匯入券商聲明的提醒
     */
    data class ImportBrokerDisclaimerAlertTriggered(val type: EventParam.Type) : Inv() {
        init {
            setParameters(type)
        }

        override val name: String get() = "INV_ImportBrokerDisclaimerAlert_triggered"
    }
}
