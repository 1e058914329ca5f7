/*
 * Returns true exactly when the given list of edit items has at least one entry.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem

class ProfitOrLossBubbleHintPredicate {
    operator fun invoke(items: List<InventoryEditItem>): Boolean {
        return items.isNotEmpty()
    }
}
