/*
 * Models the entries of the inventory's recent-event list as a closed hierarchy, so a `when` over
 * InventoryRecentEventItem can cover every case. Each concrete item is a Content subtype that
 * passes a fixed sortIndex to its parent: 1 for First, 2 for Second, 3 for QuarterlyReport. The
 * item's date is taken from its own announcement or report date.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent.data

import java.util.Calendar

sealed class InventoryRecentEventItem {

    /**
     * 近期事件-內容
     * @property sortIndex Int
     * @property date Calendar
     */
    sealed class Content(
        open val sortIndex: Int,
        open val date: Calendar,
        event: InventoryRecentEvent?
    ) : InventoryRecentEventItem() {

        /**
         * These are abstract so that each data class declares them in its constructor, which puts
         * them into its generated equals, hashCode and copy.
         */
        abstract val stockId: String
        abstract val stockName: String

        /**
         * 月營收公布
         * @property sortIndex Int
         * @property date Calendar
         */
        sealed class MonthlyRevenueAnnouncement(
            override val sortIndex: Int,
            override val date: Calendar,
        ) : Content(sortIndex, date, InventoryRecentEvent.MonthlyRevenueAnnounce) {

            /**
             * The date passed up to Content is this same value, so changing the announcement date
             * through copy also changes date.
             */
            abstract val monthlyRevenueAnnounceDate: Calendar
            abstract val monthlyConsolidatedRevenue: Double
            abstract val monthlyConsolidatedRevenueYoyGrowth: Double

            /**
             * First and Second differ only in the sortIndex they pass up (1 versus 2). Two items
             * built from identical values are still unequal, because data-class equals also checks
             * the class.
             */
            data class First(
                override val stockId: String,
                override val stockName: String,
                override val monthlyRevenueAnnounceDate: Calendar,
                override val monthlyConsolidatedRevenue: Double,
                override val monthlyConsolidatedRevenueYoyGrowth: Double,
            ) : MonthlyRevenueAnnouncement(1, monthlyRevenueAnnounceDate)

            data class Second(
                override val stockId: String,
                override val stockName: String,
                override val monthlyRevenueAnnounceDate: Calendar,
                override val monthlyConsolidatedRevenue: Double,
                override val monthlyConsolidatedRevenueYoyGrowth: Double,
            ) : MonthlyRevenueAnnouncement(2, monthlyRevenueAnnounceDate)
        }

        /**
         * 季報公布
         * @property stockId String
         * @property stockName String
         * @property quarterlyReportDate Calendar
         * @property quarterlyReportEps Double
         */
        data class QuarterlyReport(
            override val stockId: String,
            override val stockName: String,
            val quarterlyReportDate: Calendar,
            val quarterlyReportEps: Double
        ) : Content(3, quarterlyReportDate, InventoryRecentEvent.QuarterlyReportAnnounce)
    }

}
