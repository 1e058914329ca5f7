/*
 * Defines user events for three key-broker pages. Each page has a click or switch event with no
 * parameters. The main-force, tomorrow-trade and mystery pages also have a sort event that
 * attaches the chosen columns as a parameter. Sort events take a SortColumns value whose key is
 * always "columns" and whose value is the caller's string.
 */
package com.privovio.findingbroker.model.analytics

import android.os.Parcelable
import com.privovio.analytics.user.model.event.UserEvent
import kotlinx.parcelize.Parcelize

sealed class KeyBroker : UserEvent() {

    object MainForceClicked : KeyBroker() {
        override val name: String = "KBG_MainCircleAttention_clicked"
    }

    data class KeyBrokerMainForceSort(val sortColumns: Param.SortColumns) : KeyBroker() {
        override val name: String = "KBG_MainCircleAttention_sort"

        /**
         * setParameters runs in init, so the sort columns are attached as soon as the event is
         * built.
         */
        init {
            setParameters(sortColumns)
        }
    }

    object FocusSwitch : KeyBroker() {
        override val name: String = "KBG_ShareholdersConcerned_clicked"
    }

    object TomorrowTradeClicked : KeyBroker() {
        override val name: String = "KBG_BedAndBreakfastDeal_clicked"
    }

    data class KeyBrokerTomorrowTradeSort(val sortColumns: Param.SortColumns) : KeyBroker() {
        override val name: String = "KBG_BedAndBreakfastDeal_sort"

        init {
            setParameters(sortColumns)
        }
    }

    object MysteryClicked : KeyBroker() {
        override val name: String = "KBG_MysteryBrokeragePage_clicked"
    }

    data class KeyBrokerMysterySort(val sortColumns: Param.SortColumns) : KeyBroker() {
        override val name: String = "KBG_MysteryBrokeragePage_sort"

        init {
            setParameters(sortColumns)
        }
    }

    sealed class Param : Parameter, Parcelable {

        @Parcelize
        data class SortColumns(override val value: String) : Param() {
            /**
             * key is a fixed getter outside the constructor, so only value counts toward equality
             * and the parcel.
             */
            override val key: String
                get() = "columns"
        }
    }
}
