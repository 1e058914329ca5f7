/*
 * Reports whether the given edit item list has at least one entry; an empty list gives false.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem

class FeeSettingsBubbleHintNotEmpty {

    suspend operator fun invoke(editItems: List<InventoryEditItem>): Boolean {
        return editItems.isNotEmpty()
    }
}
