/*
 * Models the rows of a recent-event list as a closed set: date headers, event titles and content
 * rows. Each content subclass fixes its own priority, event date and event kind when it is built.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent.data

import java.util.Calendar

sealed class InventoryRecentEventItem {

    data class DateHeader(
        val date: Calendar,
        val dayDiffFromToday: Long
    ) : InventoryRecentEventItem()

    data class EventTitle(
        val date: Calendar,
        val event: InventoryRecentEvent,
    ) : InventoryRecentEventItem()

    /**
     * Subclasses supply all three constructor values, so callers only pass stock fields.
     */
    sealed class Content(
        val priority: Int,
        val recentEventDate: Calendar,
        val recentEvent: InventoryRecentEvent
    ) : InventoryRecentEventItem() {

        abstract val stockId: String
        abstract val stockName: String

        /**
         * Priority is fixed at 23, and the row is dated by its repurchase start date, not by
         * treasuryStockDate.
         */
        data class TreasuryStock(
            override val stockId: String,
            override val stockName: String,
            val treasuryStockDate: Calendar,
            val treasuryStockRepurchaseStartDate: Calendar,
            val treasuryStockRepurchaseEndDate: Calendar,
            val treasuryStockRepurchaseCategory: String,
            val treasuryStockRepurchasePurpose: String
        ) : Content(23, treasuryStockRepurchaseStartDate, InventoryRecentEvent.TreasuryStock)
    }
}
