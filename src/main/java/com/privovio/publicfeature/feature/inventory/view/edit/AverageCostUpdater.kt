/*
 * Binds one inventory edit item so that each nullable Double passed in becomes an
 * UpdateAverageCost action for that item.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiAction

private class AverageCostUpdater(
    private val item: InventoryEditItem,
    private val onUiAction: (InventoryEditUiAction) -> Unit
) : (Double?) -> Unit {
    /**
     * A null value is forwarded as is, and the action goes to the shared onUiAction handler.
     */
    override fun invoke(it: Double?) {
        onUiAction.invoke(
            InventoryEditUiAction.UpdateAverageCost(
                item = item,
                averageCost = it
            )
        )
    }
}
