/*
 * Forwards a nullable cash-dividend value as an UpdateCashDividend action for one fixed item. Null
 * is not replaced, so the receiver of onUiAction decides how to treat a cleared field.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiAction

private class UpdateCashDividendHandler(
	private val item: InventoryEditItem,
	private val onUiAction: (InventoryEditUiAction) -> Unit
) : (
	Double?
) -> Unit {
	override fun invoke(
		cashDividend: Double?
	) {
		onUiAction(
			InventoryEditUiAction.UpdateCashDividend(
				item = item,
				cashDividend = cashDividend
			)
		)
	}
}
