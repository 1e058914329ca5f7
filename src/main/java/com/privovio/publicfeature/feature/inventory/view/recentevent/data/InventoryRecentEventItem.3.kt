/*
 * Models recent inventory events as a sealed hierarchy, so a `when` over the items can be
 * exhaustive. Each concrete item fixes its sort index, date and event kind in its superclass call,
 * so callers supply only stock and disposal data.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent.data

import java.util.Calendar

sealed class InventoryRecentEventItem {
    /**
     * Fixed per concrete type: start items carry 21 and end items carry 22.
     */
    abstract val sortIndex: Int
    abstract val date: Calendar
    abstract val event: InventoryRecentEvent

    sealed class Content(
        override val sortIndex: Int,
        override val date: Calendar,
        override val event: InventoryRecentEvent
    ) : InventoryRecentEventItem() {
        abstract val stockId: String
        abstract val stockName: String

        // Items for a stock's disposal period: its start and end dates and the disposal measure.
        sealed class Disposal(
            override val sortIndex: Int,
            override val date: Calendar,
            override val event: InventoryRecentEvent
        ) : Content(sortIndex, date, event) {
            abstract val disposalStartDate: Calendar
            abstract val disposalEndDate: Calendar
            abstract val disposalMeasure: String

            /**
             * Dated by disposalStartDate and tagged InventoryRecentEvent.DisposalStart.
             */
            data class DisposalStart(
                override val stockId: String,
                override val stockName: String,
                override val disposalStartDate: Calendar,
                override val disposalEndDate: Calendar,
                override val disposalMeasure: String
            ) : Disposal(21, disposalStartDate, InventoryRecentEvent.DisposalStart)

            /**
             * Dated by disposalEndDate instead, so one disposal period can yield two items with
             * the same fields but different dates, indexes and events.
             */
            data class DisposalEnd(
                override val stockId: String,
                override val stockName: String,
                override val disposalStartDate: Calendar,
                override val disposalEndDate: Calendar,
                override val disposalMeasure: String
            ) : Disposal(22, disposalEndDate, InventoryRecentEvent.DisposalEnd)
        }
    }
}
