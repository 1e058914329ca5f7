/*
 * Adapts a field's nullable average-cost callback into an UpdateAverageCost action for one fixed
 * item. Null is forwarded as is, so the view model decides what an empty value means.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiAction

private class UpdateAverageCostHandler(
	private val item: InventoryEditItem,
	private val onUiAction: (InventoryEditUiAction) -> Unit
) : (
	Double?
) -> Unit {
	override fun invoke(
		averageCost: Double?
	) {
		onUiAction(
			InventoryEditUiAction.UpdateAverageCost(
				item = item,
				averageCost = averageCost
			)
		)
	}
}
