/*
 * Computes the result of removing one edit item by reading the current edit items from the view
 * model's UI state and returning a new list, without writing the change back to that state.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem

/**
 * 移除庫存商品 action
 *
 * 此 action 會回傳移除的 index 與更新後的 items，找不到 item 時 index 為 null 並回傳原本的 items
 */
internal class RemoveInventoryAction(
    private val viewModel: InventoryEditViewModel,
    private val item: InventoryEditItem
) {
    suspend operator fun invoke(): Pair<Int?, List<InventoryEditItem>> {
        val items = viewModel._uiState.value.editItems
        // Items are matched on stockId and holdingType together, so the same stock under another
        // holding type is kept. A miss gives -1, which takeIf turns into null.
        val indexToRemove = items.indexOfFirst {
            it.stockId == item.stockId &&
                    it.holdingType == item.holdingType
        }.takeIf { it >= 0 }

        // On a miss the untouched list is returned with a null index, so a caller can tell that
        // nothing changed.
        indexToRemove ?: return null to items
        return indexToRemove to items.toMutableList().apply {
            if (item.isNewAdded) {
                // 商品非原生 inventory  -> 由 client自己產生
                remove(item)
            } else {
                // 商品來源是 from BE  -> 透過 FE 標記為 isDelete 即可
                set(indexToRemove, item.copy(isDelete = true))
            }
        }
    }
}
