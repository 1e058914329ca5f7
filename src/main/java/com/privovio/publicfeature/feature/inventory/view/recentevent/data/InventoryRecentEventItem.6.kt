/*
 * Models the items of an inventory recent-event list as a sealed hierarchy, so a `when` over it
 * can cover every case. Content items carry a sort index and a date. ExRight narrows Content by
 * passing InventoryRecentEvent.ExRightDate up. Its three data-class variants differ only in the
 * fixed sort index they pass (7, 12 or 26), and each reuses its exRightsDate as the date.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent.data

import java.util.Calendar

sealed class InventoryRecentEventItem {
    /**
     * sortIndex and date are open, and ExRight overrides them, so reading either on an ExRight
     * item yields the ExRight values.
     */
    sealed class Content(
        open val sortIndex: Int,
        open val date: Calendar,
        type: InventoryRecentEvent
    ) : InventoryRecentEventItem() {
        abstract val stockId: String
        abstract val stockName: String

        /**
         * Each subclass passes its exRightsDate as this constructor's date, so date and
         * exRightsDate refer to the same Calendar.
         */
        sealed class ExRight(
            override val sortIndex: Int,
            override val date: Calendar
        ) : Content(sortIndex, date, InventoryRecentEvent.ExRightDate) {

            abstract val exRightsDate: Calendar
            abstract val stockDividend: Double
            abstract val shareHoldings: Long
            abstract val totalDividend: Double

            /**
             * The data-class equals and copy use only these six fields, so the inherited sortIndex
             * of 7 plays no part in them.
             */
            data class First(
                override val stockId: String,
                override val stockName: String,
                override val exRightsDate: Calendar,
                override val stockDividend: Double,
                override val shareHoldings: Long,
                override val totalDividend: Double
            ) : ExRight(7, exRightsDate)

            /**
             * The fields are identical to First's, and only the sort index of 12 sets this variant
             * apart.
             */
            data class Second(
                override val stockId: String,
                override val stockName: String,
                override val exRightsDate: Calendar,
                override val stockDividend: Double,
                override val shareHoldings: Long,
                override val totalDividend: Double
            ) : ExRight(12, exRightsDate)

            /**
             * At 26, this variant has the largest sort index of the three.
             */
            data class Third(
                override val stockId: String,
                override val stockName: String,
                override val exRightsDate: Calendar,
                override val stockDividend: Double,
                override val shareHoldings: Long,
                override val totalDividend: Double
            ) : ExRight(26, exRightsDate)
        }
    }
}
