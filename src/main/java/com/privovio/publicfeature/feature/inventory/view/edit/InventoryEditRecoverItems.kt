/*
 * Returns a new item list with a removed edit item restored, leaving the view model's state
 * unchanged; items match on stock id and holding type.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem

internal class InventoryEditRecoverItems(
    private val viewModel: InventoryEditViewModel,
    private val item: InventoryEditItem,
    private val position: Int
) {
    suspend operator fun invoke(): List<InventoryEditItem>? {
        val currentItems = viewModel._uiState.value.editItems
        val matchedIndex = currentItems.indexOfFirst {
            it.stockId == item.stockId && it.holdingType == item.holdingType
        }

        if (matchedIndex >= 0) {
            // Put the item back in place with its removed flag cleared
            return currentItems.toMutableList().also {
                it[matchedIndex] = item.copy(hasRemoved = false)
            }
        }

        if (item.isNewAdded) {
            return currentItems.toMutableList().also {
                // Out-of-range positions clamp, e.g. position 9 on three items inserts at index 3,
                // the end.
                val safePos = position.coerceIn(0, it.size)
                it.add(safePos, item)
            }
        }

        // Null: not in the list and not newly added.
        return null
    }
}
