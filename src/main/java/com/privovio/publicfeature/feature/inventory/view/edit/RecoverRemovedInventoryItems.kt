/*
 * Builds a copy of the edit list with one item restored. A newly added item is reinserted at
 * index, while an existing item's slot is overwritten with isRemoved cleared.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem

/**
 * 將資料 [item] 恢復到編輯清單的第 [index] 筆
 */
internal class RecoverRemovedInventoryItems(private val model: InventoryEditViewModel, private val item: InventoryEditItem, private val index: Int) {
    suspend fun invoke(): List<InventoryEditItem> {
        val toMutableList = model._uiState.value.editItems.toMutableList()
        return if (item.isNewAdded) {
            // Insertion accepts index 0 through size; with 3 items, index 3 appends at the end.
            toMutableList.add(index, item)
            toMutableList
        } else {
            // 既有項目仍在清單中，只取消其移除標記
            toMutableList[index] = item.copy(isRemoved = false)
            toMutableList
        }
    }
}
