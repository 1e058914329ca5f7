/*
 * Defines the purchase-page analytics events as a sealed family of UserEvent subclasses, each
 * giving a fixed event name through its name getter. The clicked event also hands its UPAType to
 * setParameters when it is built.
 */
package com.privovio.publicfeature.feature.analytics.model.event.upa.purchasepage

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.publicfeature.feature.analytics.model.event.upa.UPAType

/**
 * 追蹤付費
 */
sealed class UPAPurchasePage : UserEvent() {
    class UPAPurchasePageViewed : UPAPurchasePage() {
        override val name: String
            get() = "UPA_PurchasePage_viewed"
    }

    /**
     * 付費成功
     */
    class UPAPurchasePageSucceed(
        val type: UPAType
    ) : UPAPurchasePage() {
        override val name: String
            get() = "UPA_PurchasePage_succeed"
    }

    /**
     * 點擊去付費
     */
    class UPAPurchasePageClicked(
        val type: UPAType
    ) : UPAPurchasePage() {
        /**
         * The type is attached once, in init, so each instance carries it from construction on.
         */
        init {
            setParameters(type)
        }

        override val name: String
            get() = "UPA_PurchasePage_clicked"
    }
}
