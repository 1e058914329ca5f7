/*
 * Defines the purchase-popup analytics events as a sealed family of UserEvent subclasses, each
 * giving a fixed event name. Events built with a UPAType or a UPAPurchasePopupFrom pass it to
 * setParameters in their init block. The closed and more-clicked events carry no parameter.
 */
package com.privovio.publicfeature.feature.analytics.model.event.upa.purchasepopup

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.publicfeature.feature.analytics.model.event.upa.UPAType

/**
 * 追蹤即時看到購買頁
 */
sealed class UPAPurchasePopup : UserEvent() {

    /**
     * 跳到購買頁
     *
     * @property type [UPAType]
     */
    class UPAPurchasePopupClicked(
        val type: UPAType
    ) : UPAPurchasePopup() {
        init {
            setParameters(type)
        }

        override val name: String
            get() = "UPA_PurchasePopup_clicked"
    }

    /**
     * 按叉叉離開
     */
    class UPAPurchasePopupClosed : UPAPurchasePopup() {
        override val name: String
            get() = "UPA_PurchasePopup_closed"
    }

    /**
     * pin 點擊看更多
     */
    class UPAPurchasePopupMoreClicked : UPAPurchasePopup() {
        override val name: String
            get() = "UPA_PurchasePopup_More_clicked"
    }

    /**
     * 到購買頁面購買完成
     *
     * @param from [UPAPurchasePopupFrom]
     */
    class UPAPurchasePopupSucceedFrom(
        from: UPAPurchasePopupFrom
    ) : UPAPurchasePopup() {
        /**
         * This event has the same name as UPAPurchasePopupSucceedType. The two differ only in
         * their parameter: this one attaches the source page under the key "from", the other
         * attaches the type.
         */
        init {
            setParameters(from)
        }

        override val name: String
            get() = "UPA_PurchasePopup_succeed"
    }

    /**
     * 到購買頁面購買完成
     *
     * @property type [UPAType]
     */
    class UPAPurchasePopupSucceedType(
        val type: UPAType
    ) : UPAPurchasePopup() {
        init {
            setParameters(type)
        }

        override val name: String
            get() = "UPA_PurchasePopup_succeed"
    }

    /**
     * 在某些頁面彈出購買純
     *
     * @param from [UPAPurchasePopupFrom]
     */
    class UPAPurchasePopupViewed(
        from: UPAPurchasePopupFrom
    ) : UPAPurchasePopup() {
        /**
         * The from value is passed to setParameters but is not kept as a property, so it cannot be
         * read back from the event object.
         */
        init {
            setParameters(from)
        }

        override val name: String
            get() = "UPA_PurchasePopup_viewed"
    }
}
