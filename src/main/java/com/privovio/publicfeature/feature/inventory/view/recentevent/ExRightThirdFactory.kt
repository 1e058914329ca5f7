/*
 * A stateless object implementing the six-argument function type, so it can be passed as a builder
 * value for ex-right items.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent

import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEventItem
import java.util.Calendar

// Builds the third ex-right content item straight from its constructor arguments.
internal object ExRightThirdFactory :
        (String, String, Calendar, Double, Long, Double) -> InventoryRecentEventItem.Content.ExRight.Third {
    override fun invoke(
        imageUrl: String,
        productId: String,
        dataTime: Calendar,
        amount: Double,
        quantity: Long,
        change: Double
    ): InventoryRecentEventItem.Content.ExRight.Third {
        // Arguments go in by position; same-typed pairs such as amount and change could be swapped
        // without a compile error.
        return InventoryRecentEventItem.Content.ExRight.Third(
            imageUrl,
            productId,
            dataTime,
            amount,
            quantity,
            change
        )
    }
}
