/*
 * Builds a SharePayment.Second item from six event values and returns it directly.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent

import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEventItem
import java.util.Calendar

object SecondSharePaymentFactory :
    (String, String, Calendar, Double, Long, Double) -> InventoryRecentEventItem.Content.SharePayment.Second {
    /**
     * Nothing here rejects zero, negative or NaN values; quantity and both Double values reach the
     * constructor exactly as given.
     */
    override fun invoke(
        stockId: String,
        stockName: String,
        date: Calendar,
        amount: Double,
        quantity: Long,
        price: Double
    ): InventoryRecentEventItem.Content.SharePayment.Second =
        InventoryRecentEventItem.Content.SharePayment.Second(
            stockId,
            stockName,
            date,
            amount,
            quantity,
            price
        )
}
