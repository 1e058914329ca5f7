/*
 * Builds a new edit list with the given item placed at position 0, ahead of every existing item;
 * the UI state itself is not updated here.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem

/**
 * 將新增的庫存項目 [editItem] 加到編輯清單的第一筆
 */
internal class AddInventoryNewEditItems(private val model: InventoryEditViewModel, private val editItem: InventoryEditItem) {
    suspend fun invoke(): List<InventoryEditItem> {
        val toMutableList = model._uiState.value.editItems.toMutableList()
        toMutableList.add(0, editItem)
        return toMutableList
    }
}
