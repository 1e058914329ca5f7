/*
 * Defines the Tkp page analytics events: two sort events that each set the sorted column as their
 * only parameter at construction, and a singleton that sets no parameters.
 */
package com.privovio.findingbroker.model.analytics

import android.os.Parcelable
import com.privovio.analytics.user.model.event.UserEvent
import kotlinx.parcelize.Parcelize

/**
 * Sort events of the Tkp page; the sorted column is sent under the key "columns".
 */
sealed class Tkp : UserEvent() {
    /**
     * SingleSort and TotalSort take the same parameter type and differ only in their event name.
     */
    data class SingleSort(val sortColumns: Param.SortColumns) : Tkp() {
        override val name: String = "TKP_Single_sort"

        init {
            setParameters(sortColumns)
        }
    }

    data class TotalSort(val sortColumns: Param.SortColumns) : Tkp() {
        override val name: String = "TKP_Total_sort"

        init {
            setParameters(sortColumns)
        }
    }

    object UserHaveBroker : Tkp() {
        override val name: String = "TKP_UserHaveBroker"
    }


    sealed class Param : Parameter, Parcelable {
        @Parcelize
        data class SortColumns(override val value: String) : Param() {
            override val key: String get() = "columns"
        }
    }
}
