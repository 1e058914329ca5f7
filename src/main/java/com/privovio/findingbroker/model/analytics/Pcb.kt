package com.privovio.findingbroker.model.analytics

import android.os.Parcelable
import com.privovio.analytics.user.model.event.UserEvent
import kotlinx.parcelize.Parcelize

/**
 * Sort events of the Pcb page; the sorted column is sent under the key "columns".
 */
sealed class Pcb : UserEvent() {

    data class Sort(val sortColumns: Param.SortColumns) : Pcb() {
        override val name: String = "PCB_sort"

        init {
            setParameters(sortColumns)
        }
    }

    object UserHave : Pcb() {
        override val name: String = "PCB_UserHave"
    }

    sealed class Param : Parameter, Parcelable {
        @Parcelize
        data class SortColumns(override val value: String) : Param() {
            override val key: String get() = "columns"
        }
    }
}
