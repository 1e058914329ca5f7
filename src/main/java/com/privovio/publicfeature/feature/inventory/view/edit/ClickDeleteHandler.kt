/*
 * Sends a ClickDelete action for the bound item when invoked. It takes no arguments, so it fits
 * wherever a plain click callback is expected.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiAction

private class ClickDeleteHandler(
	private val item: InventoryEditItem,
	private val onUiAction: (InventoryEditUiAction) -> Unit
) : () -> Unit {
	override fun invoke() =
		onUiAction(
			InventoryEditUiAction.ClickDelete(
				deleteItem = item
			)
		)
}
