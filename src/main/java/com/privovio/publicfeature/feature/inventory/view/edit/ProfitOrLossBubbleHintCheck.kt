/*
 * True exactly when any item exists, deleted-marked ones included, so the profit-or-loss bubble
 * shows.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem

/**
 * 檢查 items 是否存在，需呈現損益小水球
 */
internal class ProfitOrLossBubbleHintCheck {
    suspend operator fun invoke(items: List<InventoryEditItem>): Boolean {
        return items.isNotEmpty()
    }
}
