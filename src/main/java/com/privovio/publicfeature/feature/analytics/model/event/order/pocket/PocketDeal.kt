/*
 * Defines a closed set of analytics events, each a UserEvent with a fixed name. Events that need
 * context pass one Param, a Parcelable key/value pair, to setParameters from their initializer.
 * Sort clicks take the chosen tab as an argument, while the go-to-order events always attach the
 * same "from" value.
 */
package com.privovio.publicfeature.feature.analytics.model.event.order.pocket

import android.os.Parcelable

import com.privovio.analytics.user.model.event.UserEvent
import kotlinx.parcelize.Parcelize

sealed class PocketDeal : UserEvent() {

    /**
     * The caller chooses the tab, so this one event name is sent with tab=BuySell or tab=Stock.
     */
    class SortClicked(val sortTab: Param.SortTab) : PocketDeal() {
        override val name: String get() = "POC_ClinchSort_clicked"

        init {
            setParameters(sortTab)
        }
    }

    object DetailClicked : PocketDeal() {
        override val name: String
            get() = "POC_ClinchDetails_clicked"
    }

    sealed class DetailDialog : PocketDeal() {
        object CloseClicked : DetailDialog() {
            override val name: String
                get() = "POC_ClinchDetails_closed"
        }
    }

    /**
     * Its name matches PocketInventory.GoToOrderClicked, and only from=TodayClinch tells the two
     * apart.
     */
    object GoToOrderClicked : PocketDeal() {
        override val name: String get() = "POC_GoToOrder_clicked"

        /**
         * An object's init runs once, on first access, so the parameter is set on the single
         * shared instance.
         */
        init {
            setParameters(
                Param.GoToOrderFrom,
            )
        }
    }

    object GoToOrderViewed : PocketDeal() {
        override val name: String get() = "POC_GoToOrder_viewed"

        init {
            setParameters(
                Param.GoToOrderFrom,
            )
        }
    }

    sealed class Param : UserEvent.Parameter, Parcelable {
        sealed class SortTab : Param() {
            override val key: String
                get() = "tab"

            @Parcelize
            object Type : SortTab() {
                override val value: String
                    get() = "BuySell"
            }

            @Parcelize
            object Stock : SortTab() {
                override val value: String
                    get() = "Stock"
            }
        }

        @Parcelize
        object GoToOrderFrom : Param() {
            override val key: String
                get() = "from"
            override val value: String
                get() = "TodayClinch"
        }
    }
}
