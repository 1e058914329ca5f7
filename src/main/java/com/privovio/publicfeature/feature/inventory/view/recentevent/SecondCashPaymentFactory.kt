/*
 * Builds a CashPayment.Second item from six event values, passing them through unchanged.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent

import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEventItem
import java.util.Calendar

/**
 * Being an object of a function type, one shared instance serves every call and can be handed to
 * code expecting this six-argument function.
 */
object SecondCashPaymentFactory :
    (String, String, Calendar, Double, Long, Double) -> InventoryRecentEventItem.Content.CashPayment.Second {
    override fun invoke(
        stockId: String,
        stockName: String,
        date: Calendar,
        amount: Double,
        quantity: Long,
        price: Double
    ): InventoryRecentEventItem.Content.CashPayment.Second =
        InventoryRecentEventItem.Content.CashPayment.Second(
            stockId,
            stockName,
            date,
            amount,
            quantity,
            price
        )
}
