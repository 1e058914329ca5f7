/*
 * Binds one inventory edit item so that each nullable Long share count passed in becomes an
 * UpdateShare action for that item.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiAction

private class ShareUpdater(
    private val item: InventoryEditItem,
    private val onUiAction: (InventoryEditUiAction) -> Unit
) : (Long?) -> Unit {
    /**
     * A null value is forwarded as is, and the action goes to the shared onUiAction handler.
     */
    override fun invoke(it: Long?) {
        onUiAction.invoke(
            InventoryEditUiAction.UpdateShare(
                item = item,
                share = it
            )
        )
    }
}
