/*
 * Defines a closed set of analytics events for statement history: a period click and a detail
 * click. The period click passes the chosen tab to setParameters at construction, while the detail
 * click carries only a name. Each period tab is a Parcelable object, and all of them share the key
 * "tab".
 */
package com.privovio.publicfeature.feature.analytics.model.event.order.pocket

import android.os.Parcelable

import com.privovio.analytics.user.model.event.UserEvent
import kotlinx.parcelize.Parcelize

sealed class PocketHistoryStatement : UserEvent() {

    /**
     * One event name covers all four periods, and the tab value, for example "TwoWeek",
     * distinguishes them.
     */
    class PeriodClicked(val periodTab: Param.PeriodTab) : PocketHistoryStatement() {
        override val name: String get() = "POC_SEStatementsDay_clicked"

        init {
            setParameters(periodTab)
        }
    }

    object DetailClicked : PocketHistoryStatement() {
        override val name: String
            get() = "POC_SEStatementsDetails_clicked"
    }

    /**
     * Being Parcelable, a tab object can be put in a Bundle, and it also supplies the key and
     * value that UserEvent.Parameter requires.
     */
    sealed class Param : UserEvent.Parameter, Parcelable {
        sealed class PeriodTab : Param() {
            override val key: String
                get() = "tab"

            @Parcelize
            object OneWeek : PeriodTab() {
                override val value: String
                    get() = "OneWeek"
            }

            @Parcelize
            object TwoWeek : PeriodTab() {
                override val value: String
                    get() = "TwoWeek"
            }

            @Parcelize
            object OneMonth : PeriodTab() {
                override val value: String
                    get() = "OneMonth"
            }

            @Parcelize
            object ThreeMonth : PeriodTab() {
                override val value: String
                    get() = "ThreeMonth"
            }
        }
    }
}
