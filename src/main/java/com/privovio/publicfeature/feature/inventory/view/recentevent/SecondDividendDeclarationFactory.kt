/*
 * Turns a stock's id, name, date and optional start date, end date, amount and ratio into a
 * DividendDeclaration.Second item.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent

import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEventItem
import java.util.Calendar

object SecondDividendDeclarationFactory :
    (String, String, Calendar, Calendar?, Calendar?, Double?, Double?) -> InventoryRecentEventItem.Content.DividendDeclaration.Second {
    /**
     * Start and end dates are both nullable Calendars, and amount and ratio both nullable Doubles,
     * so each pair can be swapped without a compile error.
     */
    override fun invoke(
        stockId: String,
        stockName: String,
        date: Calendar,
        startDate: Calendar?,
        endDate: Calendar?,
        amount: Double?,
        ratio: Double?
    ): InventoryRecentEventItem.Content.DividendDeclaration.Second =
        InventoryRecentEventItem.Content.DividendDeclaration.Second(
            stockId,
            stockName,
            date,
            startDate,
            endDate,
            amount,
            ratio
        )

}
