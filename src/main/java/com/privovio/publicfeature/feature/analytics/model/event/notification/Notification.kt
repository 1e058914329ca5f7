/*
 * Models notification analytics events: a card click tagged with an EventParam.Type and a
 * call-to-action click tagged with an EventParam.Tab. Each event passes its one parameter straight
 * to setParameters at construction.
 */
package com.privovio.publicfeature.feature.analytics.model.event.notification

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.publicfeature.feature.analytics.model.event.parameter.EventParam

sealed class Notification : UserEvent() {

    /**
     * Strings are grouped by the TYPE_ and TAB_ prefixes; the price monitor and index entries hold
     * identical text in both groups.
     */
    companion object {
        const val TYPE_PRICE_MONITOR = "PriceMonitor"
        const val TYPE_SIGNAL = "Signal"
        const val TYPE_INDEX = "Index"
        const val TYPE_FORUM = "Forum"

        const val TAB_PRICE_MONITOR = "PriceMonitor"
        const val TAB_INDEX = "Index"
    }

    data class NotifyCardClicked(val type: EventParam.Type) : Notification() {

        init {
            this.setParameters(
                type
            )
        }

        override val name: String
            get() = "NotifyCard_clicked"
    }

    data class NotifyCtaClicked(val tab: EventParam.Tab) : Notification() {

        init {
            this.setParameters(
                tab
            )
        }

        override val name: String
            get() = "NotifyCTA_clicked"
    }
}
