/*
 * Models the arena competition buy/sell click event, whose only parameter is a sealed OrderTab
 * singleton under the key "tab" with the value "Buy" or "Sell".
 */
package com.privovio.publicfeature.feature.analytics.model.event.order.arenacompetition

import android.os.Parcelable
import com.privovio.analytics.user.model.event.UserEvent
import kotlinx.parcelize.Parcelize

sealed class ArenaCompetitionOrder : UserEvent() {

    sealed class Param : UserEvent.Parameter, Parcelable {

        sealed class OrderTab : Param() {
            override val key = "tab"

            @Parcelize
            object Buy : OrderTab() {
                override val value: String = "Buy"
            }

            @Parcelize
            object Sell : OrderTab() {
                override val value: String = "Sell"
            }
        }
    }

    class OrderClicked(val orderTab: Param.OrderTab) : ArenaCompetitionOrder() {

        /**
         * Registers the chosen tab as the event's sole parameter at construction, so each instance
         * is complete once created.
         */
        init {
            this.setParameters(
                orderTab
            )
        }

        override val name: String
            get() = "CMT_OrderBuySell_clicked"
    }
}
