/*
 * Binds one inventory edit item to a no-argument callback that reports a delete click for that
 * item.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiAction

private class DeleteItemAction(
    private val item: InventoryEditItem,
    private val onUiAction: (InventoryEditUiAction) -> Unit
) : () -> Unit {
    /**
     * Only a ClickDelete action is sent here, and the item is not removed by this call.
     */
    override fun invoke() {
        onUiAction.invoke(
            InventoryEditUiAction.ClickDelete(
                deleteItem = item
            )
        )
    }
}
