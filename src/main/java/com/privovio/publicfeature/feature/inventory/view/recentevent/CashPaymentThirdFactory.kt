/*
 * A singleton implementing a six-parameter function type, so callers can pass it as a function
 * value; each call forwards all arguments unchanged.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent

import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEventItem
import java.util.Calendar

// Builds the third cash payment content item straight from its constructor arguments.
internal object CashPaymentThirdFactory :
        (String, String, Calendar, Double, Long, Double) -> InventoryRecentEventItem.Content.CashPayment.Third {
    /**
     * Amount and change are both Double, so passing them in the wrong order compiles but swaps the
     * values.
     */
    override fun invoke(
        imageUrl: String,
        productId: String,
        dataTime: Calendar,
        amount: Double,
        quantity: Long,
        change: Double
    ): InventoryRecentEventItem.Content.CashPayment.Third {
        return InventoryRecentEventItem.Content.CashPayment.Third(
            imageUrl,
            productId,
            dataTime,
            amount,
            quantity,
            change
        )
    }
}
