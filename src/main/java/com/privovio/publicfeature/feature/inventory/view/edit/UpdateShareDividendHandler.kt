/*
 * Forwards a nullable share-dividend value as an UpdateShareDividend action for one fixed item. A
 * null input is passed on unchanged, so the action's receiver handles an empty field.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiAction

private class UpdateShareDividendHandler(
	private val item: InventoryEditItem,
	private val onUiAction: (InventoryEditUiAction) -> Unit
) : (
	Double?
) -> Unit {
	override fun invoke(
		shareDividend: Double?
	) {
		onUiAction(
			InventoryEditUiAction.UpdateShareDividend(
				item = item,
				shareDividend = shareDividend
			)
		)
	}
}
