/*
 * Reports whether a given edit list holds at least one item; an empty list yields false.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem

/**
 * 編輯清單是否有項目
 */
internal class FirstInventoriesHasItems {
    suspend operator fun invoke(inventoryEditItems: List<InventoryEditItem>): Boolean {
        // true: 有項目，false: 清單為空
        return inventoryEditItems.isNotEmpty()
    }
}
