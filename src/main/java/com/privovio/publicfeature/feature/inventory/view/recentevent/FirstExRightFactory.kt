/*
 * Wraps six event values into an ExRight.First item, doing no checks of its own.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent

import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEventItem
import java.util.Calendar

object FirstExRightFactory :
    (String, String, Calendar, Double, Long, Double) -> InventoryRecentEventItem.Content.ExRight.First {
    /**
     * Order matters: amount and price share the Double type, so the compiler would not catch them
     * being swapped at a call site.
     */
    override fun invoke(
        stockId: String,
        stockName: String,
        date: Calendar,
        amount: Double,
        quantity: Long,
        price: Double
    ): InventoryRecentEventItem.Content.ExRight.First =
        InventoryRecentEventItem.Content.ExRight.First(
            stockId,
            stockName,
            date,
            amount,
            quantity,
            price
        )
}
