/*
 * Wraps six event values into an ExRight.Second item with no checks of its own.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent

import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEventItem
import java.util.Calendar

/**
 * As a singleton function object, it can be passed wherever this six-argument function type is
 * expected and called like a function.
 */
object SecondExRightFactory :
    (String, String, Calendar, Double, Long, Double) -> InventoryRecentEventItem.Content.ExRight.Second {
    override fun invoke(
        stockId: String,
        stockName: String,
        date: Calendar,
        amount: Double,
        quantity: Long,
        price: Double
    ): InventoryRecentEventItem.Content.ExRight.Second =
        InventoryRecentEventItem.Content.ExRight.Second(
            stockId,
            stockName,
            date,
            amount,
            quantity,
            price
        )
}
