/*
 * Turns six event values into a CashPayment.First item, with no checks or conversion of its own.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent

import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEventItem
import java.util.Calendar

object FirstCashPaymentFactory :
    (String, String, Calendar, Double, Long, Double) -> InventoryRecentEventItem.Content.CashPayment.First {
    /**
     * Passes arguments positionally; amount and price are both Double, so a swapped order still
     * compiles but mixes the values.
     */
    override fun invoke(
        stockId: String,
        stockName: String,
        date: Calendar,
        amount: Double,
        quantity: Long,
        price: Double
    ): InventoryRecentEventItem.Content.CashPayment.First =
        InventoryRecentEventItem.Content.CashPayment.First(
            stockId,
            stockName,
            date,
            amount,
            quantity,
            price
        )
}
