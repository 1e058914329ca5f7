/*
 * Wraps a nullable share count in an UpdateShare action bound to one item. Null is forwarded
 * unchanged, so the view model handles a cleared field.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiAction

private class UpdateShareHandler(
	private val item: InventoryEditItem,
	private val onUiAction: (InventoryEditUiAction) -> Unit
) : (
	Long?
) -> Unit {
	override fun invoke(
		share: Long?
	) {
		onUiAction(
			InventoryEditUiAction.UpdateShare(
				item = item,
				share = share
			)
		)
	}
}
