/*
 * Turns a stock's id, name, date and optional start date, end date, amount and ratio into a
 * DividendDeclaration.First item.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent

import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEventItem
import java.util.Calendar

object FirstDividendDeclarationFactory :
    (String, String, Calendar, Calendar?, Calendar?, Double?, Double?) -> InventoryRecentEventItem.Content.DividendDeclaration.First {
    /**
     * The four nullable values pass through untouched, so a null start date, end date, amount or
     * ratio reaches the item as null.
     */
    override fun invoke(
        stockId: String,
        stockName: String,
        date: Calendar,
        startDate: Calendar?,
        endDate: Calendar?,
        amount: Double?,
        ratio: Double?
    ): InventoryRecentEventItem.Content.DividendDeclaration.First =
        InventoryRecentEventItem.Content.DividendDeclaration.First(
            stockId,
            stockName,
            date,
            startDate,
            endDate,
            amount,
            ratio
        )

}
