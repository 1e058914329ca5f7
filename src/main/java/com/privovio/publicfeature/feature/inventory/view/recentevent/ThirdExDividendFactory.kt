/*
 * Wraps six event values into an ExDividend.Third item with no checks of its own.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent

import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEventItem
import java.util.Calendar

object ThirdExDividendFactory :
    (String, String, Calendar, Double, Long, Double) -> InventoryRecentEventItem.Content.ExDividend.Third {
    /**
     * Arguments go to the constructor positionally; amount and price are both Double, so swapping
     * them would compile but mix the values.
     */
    override fun invoke(
        stockId: String,
        stockName: String,
        date: Calendar,
        amount: Double,
        quantity: Long,
        price: Double
    ): InventoryRecentEventItem.Content.ExDividend.Third =
        InventoryRecentEventItem.Content.ExDividend.Third(
            stockId,
            stockName,
            date,
            amount,
            quantity,
            price
        )
}
