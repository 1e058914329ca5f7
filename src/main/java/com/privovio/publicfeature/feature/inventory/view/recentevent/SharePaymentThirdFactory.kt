/*
 * A stateless object that satisfies the six-argument function type, so a share payment item
 * builder can be supplied as a plain function value.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent

import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEventItem
import java.util.Calendar

// Builds the third share payment content item straight from its constructor arguments.
internal object SharePaymentThirdFactory :
        (String, String, Calendar, Double, Long, Double) -> InventoryRecentEventItem.Content.SharePayment.Third {
    /**
     * The parameter order must line up with the Third constructor, since both Strings and both
     * Doubles could be swapped unnoticed.
     */
    override fun invoke(
        imageUrl: String,
        productId: String,
        dataTime: Calendar,
        amount: Double,
        quantity: Long,
        change: Double
    ): InventoryRecentEventItem.Content.SharePayment.Third {
        return InventoryRecentEventItem.Content.SharePayment.Third(
            imageUrl,
            productId,
            dataTime,
            amount,
            quantity,
            change,
        )
    }
}
