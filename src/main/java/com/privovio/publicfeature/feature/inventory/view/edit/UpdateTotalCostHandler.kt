/*
 * Converts a nullable total-cost input into an UpdateTotalCost action for the bound item. Null
 * passes through unchanged, and any meaning for an empty field is left to the action's receiver.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiAction

private class UpdateTotalCostHandler(
	private val item: InventoryEditItem,
	private val onUiAction: (InventoryEditUiAction) -> Unit
) : (
	Double?
) -> Unit {

	override fun invoke(
		totalCost: Double?
	) {
		onUiAction(
			InventoryEditUiAction.UpdateTotalCost(
				item = item,
				totalCost = totalCost
			)
		)
	}
}
