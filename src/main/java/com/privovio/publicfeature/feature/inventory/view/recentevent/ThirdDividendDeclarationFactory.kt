/*
 * Turns a stock's id, name, date and optional start date, end date, amount and ratio into a
 * DividendDeclaration.Third item.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent

import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEventItem
import java.util.Calendar

object ThirdDividendDeclarationFactory :
    (String, String, Calendar, Calendar?, Calendar?, Double?, Double?) -> InventoryRecentEventItem.Content.DividendDeclaration.Third {
    /**
     * Nullable arguments are forwarded unchanged, so a missing start date, end date, amount or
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
    ): InventoryRecentEventItem.Content.DividendDeclaration.Third =
        InventoryRecentEventItem.Content.DividendDeclaration.Third(
            stockId,
            stockName,
            date,
            startDate,
            endDate,
            amount,
            ratio
        )

}
