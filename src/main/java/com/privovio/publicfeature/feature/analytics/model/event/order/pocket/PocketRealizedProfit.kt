/*
 * Defines the analytics event for choosing a date range on the realized profit screen, with the
 * chosen range sent as a single parameter. PeriodClicked takes one of four PeriodTab singletons,
 * each of which reports the key tab and its own string value, and attaches it through
 * setParameters at construction.
 */
package com.privovio.publicfeature.feature.analytics.model.event.order.pocket

import android.os.Parcelable
import com.privovio.analytics.user.model.event.UserEvent
import kotlinx.parcelize.Parcelize

sealed class PocketRealizedProfit : UserEvent() {
    /**
     * 選擇日期區間
     * POC_RealizedProfitDay_clicked
     */
    class PeriodClicked(val periodTab: Param.PeriodTab) : PocketRealizedProfit() {
        override val name: String
            get() = "POC_RealizedProfitDay_clicked"

        /**
         * The tab object is passed as it is; for example, PeriodClicked(OneMonth) reports key tab
         * with value OneMonth.
         */
        init {
            val parameters = arrayOf(
                periodTab
            )
            setParameters(*parameters)
        }
    }

    sealed class Param : UserEvent.Parameter, Parcelable {
        /**
         * Because the class is sealed, the four objects below are the only tabs, so a when over
         * PeriodTab needs no else branch.
         */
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
