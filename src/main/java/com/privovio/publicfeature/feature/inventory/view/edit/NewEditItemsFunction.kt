/*
 * Builds an updated copy of the view model's current edit items, with one item either inserted or
 * merged by matching stockId together with holdingType.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem

class NewEditItemsFunction(
    private val viewModel: InventoryEditViewModel,
    private val editItem: InventoryEditItem,
) {
    suspend operator fun invoke(): List<InventoryEditItem> {
        // Works on a copy, so the list held in the current state is left unchanged.
        val editItems = viewModel._uiState.value.editItems.toMutableList()
        // Only the first match is updated; any later entry with the same key stays untouched.
        val index = editItems.indexOfFirst {
            it.stockId == editItem.stockId && it.holdingType == editItem.holdingType
        }

        // 如果找不到則加到名單開頭
        if (index < 0) {
            // For example, adding a new item to [A, B] gives [new, A, B].
            editItems.add(0, editItem)
        }
        // 如果找得到則修改
        else {
            // Keeps the existing item's other fields, takes the three cost and share values from
            // the new item, and sets hasRemoved to false.
            editItems[index] = editItems[index].copy(
                share = editItem.share,
                averageCost = editItem.averageCost,
                totalCost = editItem.totalCost,
                hasRemoved = false
            )
        }
        return editItems
    }
}
