/*
 * Builds a SharePayment.First item from six event values and returns it directly.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent

import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEventItem
import java.util.Calendar

object FirstSharePaymentFactory :
    (String, String, Calendar, Double, Long, Double) -> InventoryRecentEventItem.Content.SharePayment.First {
    /**
     * Zero, negative or NaN values are not rejected here; quantity and both Double values reach
     * the item exactly as given.
     */
    override fun invoke(
        stockId: String,
        stockName: String,
        date: Calendar,
        amount: Double,
        quantity: Long,
        price: Double
    ): InventoryRecentEventItem.Content.SharePayment.First =
        InventoryRecentEventItem.Content.SharePayment.First(
            stockId,
            stockName,
            date,
            amount,
            quantity,
            price
        )
}
