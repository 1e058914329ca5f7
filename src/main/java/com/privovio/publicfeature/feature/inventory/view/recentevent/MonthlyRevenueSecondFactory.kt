/*
 * Builds the Second variant of a monthly-revenue announcement item. Its signature is identical to
 * MonthlyRevenueFirstFactory's, so either factory can be supplied wherever this five-argument
 * function type is expected.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent

import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEventItem

import java.util.Calendar

internal object MonthlyRevenueSecondFactory : (
    /** 股號 */
    String,
    /** 股名 */
    String,
    /** 最新月份日期 */
    Calendar,
    /** 單月營收 */
    Double,
    /** 年增率 */
    Double
) -> InventoryRecentEventItem.Content.MonthlyRevenueAnnouncement.Second {

    override fun invoke(
        stockId: String,
        stockName: String,
        latestMonthDate: Calendar,
        singleMonthlyRevenue: Double,
        yearOnYearRate: Double
    ): InventoryRecentEventItem.Content.MonthlyRevenueAnnouncement.Second {
        // The arguments are passed positionally and unchanged, so their order must match the order
        // of the Second constructor's parameters.
        return InventoryRecentEventItem.Content.MonthlyRevenueAnnouncement.Second(
            stockId, stockName, latestMonthDate, singleMonthlyRevenue, yearOnYearRate
        )
    }

}
