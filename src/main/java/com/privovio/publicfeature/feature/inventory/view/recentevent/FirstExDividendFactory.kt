/*
 * Wraps six event values into an ExDividend.First item without validating or converting them.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent

import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEventItem
import java.util.Calendar

/**
 * As a singleton of a function type, it can be passed where that signature is expected and called
 * like a function.
 */
object FirstExDividendFactory :
    (String, String, Calendar, Double, Long, Double) -> InventoryRecentEventItem.Content.ExDividend.First {
    override fun invoke(
        stockId: String,
        stockName: String,
        date: Calendar,
        amount: Double,
        quantity: Long,
        price: Double
    ): InventoryRecentEventItem.Content.ExDividend.First =
        InventoryRecentEventItem.Content.ExDividend.First(
            stockId,
            stockName,
            date,
            amount,
            quantity,
            price
        )
}
