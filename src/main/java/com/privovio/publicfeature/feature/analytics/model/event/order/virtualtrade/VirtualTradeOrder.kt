/*
 * Defines the analytics event sent when the virtual-trade order button is clicked, together with
 * its tab parameter. OrderClicked takes a Buy or Sell tab, hands it to setParameters as soon as it
 * is constructed, and reports under a fixed event name. Each tab object supplies the key "tab" and
 * its own value, and is Parcelize so it can be passed through a Parcel.
 */
package com.privovio.publicfeature.feature.analytics.model.event.order.virtualtrade

import android.os.Parcelable
import com.privovio.analytics.user.model.event.UserEvent
import kotlinx.parcelize.Parcelize

sealed class VirtualTradeOrder : UserEvent() {


    /**
     * 交易/點選委託下單
     * @param orderTab 委託單
     */
    class OrderClicked(
        val orderTab: Param.OrderTab,
    ) : VirtualTradeOrder() {

        init {
            // Done in init, so every OrderClicked has already handed its tab to setParameters
            // before any caller can use it.
            this.setParameters(orderTab)
        }

        /**
         * Buy and Sell share this one name; only the "tab" value tells them apart.
         */
        override val name: String
            get() = "VT_OrderBuySell_clicked"

    }

    /**
     * 交易/點選委託下單/委託單位
     */
    sealed class Param : UserEvent.Parameter, Parcelable {

        /**
         * 委託單
         */
        sealed class OrderTab: Param(){
            /**
             * Declared once here, so Buy and Sell both fill the same event parameter.
             */
            override val key: String
                get() = "tab"

            /**
             * 委託單/買
             */
            @Parcelize
            object Buy : OrderTab() {
                override val value: String
                    get() = "Buy"
            }

            /**
             * 委託單/賣
             */
            @Parcelize
            object Sell : OrderTab() {
                override val value: String
                    get() = "Sell"
            }

        }
    }
}
