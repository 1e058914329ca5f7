/*
 * Returns true when the given first-inventories list holds one or more items, and false when it is
 * empty.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem

class FirstInventoriesNotEmpty {
    suspend operator fun invoke(firstInventories: List<InventoryEditItem>): Boolean {
        return firstInventories.isNotEmpty()
    }
}
