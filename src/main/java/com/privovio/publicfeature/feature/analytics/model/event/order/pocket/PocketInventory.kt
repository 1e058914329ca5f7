/*
 * Defines a closed set of analytics events, each a UserEvent with a fixed name. Sort and
 * go-to-order events also pass one Param key/value pair to setParameters from their initializer.
 * The set mirrors PocketDeal but adds OrderClicked, and its sort tab Type sends "Type" where
 * PocketDeal's Type sends "BuySell".
 */
package com.privovio.publicfeature.feature.analytics.model.event.order.pocket

import android.os.Parcelable

import com.privovio.analytics.user.model.event.UserEvent
import kotlinx.parcelize.Parcelize

sealed class PocketInventory : UserEvent() {

    /**
     * Each instance records the tab the caller passes, so the event goes out with tab=Type or
     * tab=Stock.
     */
    class SortClicked(val sortTab: Param.SortTab) : PocketInventory() {
        override val name: String get() = "POC_InventorySort_clicked"

        init {
            setParameters(sortTab)
        }
    }

    object DetailClicked : PocketInventory() {
        override val name: String
            get() = "POC_InventoryDetails_clicked"
    }

    sealed class DetailDialog : PocketInventory() {
        object CloseClicked : DetailDialog() {
            override val name: String
                get() = "POC_InventoryDetails_closed"
        }
    }

    /**
     * Unlike the go-to-order events, this one carries no "from" parameter.
     */
    object OrderClicked : PocketInventory() {
        override val name: String get() = "POC_InventoryOrder_clicked"
    }

    /**
     * Both go-to-order names match those in PocketDeal, and the "from" value "Inventory" marks the
     * source.
     */
    object GoToOrderClicked : PocketInventory() {
        override val name: String get() = "POC_GoToOrder_clicked"

        init {
            setParameters(
                Param.GoToOrderFrom,
            )
        }
    }

    object GoToOrderViewed : PocketInventory() {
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
                    get() = "Type"
            }

            @Parcelize
            object Stock : SortTab() {
                override val value: String
                    get() = "Stock"
            }
        }

        /**
         * Both go-to-order events use this one shared object, so both send from=Inventory.
         */
        @Parcelize
        object GoToOrderFrom : Param() {
            override val key: String
                get() = "from"
            override val value: String
                get() = "Inventory"
        }
    }
}
