/*
 * Wraps six event values into an ExDividend.Second item with no checks of its own.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent

import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEventItem
import java.util.Calendar

object SecondExDividendFactory :
    (String, String, Calendar, Double, Long, Double) -> InventoryRecentEventItem.Content.ExDividend.Second {
    /**
     * Arguments map one to one onto the constructor in the same order; amount and price are both
     * Double, so their order needs care.
     */
    override fun invoke(
        stockId: String,
        stockName: String,
        date: Calendar,
        amount: Double,
        quantity: Long,
        price: Double
    ): InventoryRecentEventItem.Content.ExDividend.Second =
        InventoryRecentEventItem.Content.ExDividend.Second(
            stockId,
            stockName,
            date,
            amount,
            quantity,
            price
        )
}
