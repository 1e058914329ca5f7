/*
 * Checks whether a bubble hint type equals InventoryEditBubbleHintType.None, returning true only
 * for that value.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditBubbleHintType

class FeeSettingsBubbleHintIsNone {

    suspend operator fun invoke(
        bubbleHintType: InventoryEditBubbleHintType
    ): Boolean {
        return bubbleHintType == InventoryEditBubbleHintType.None
    }
}
