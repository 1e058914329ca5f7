/*
 * Returns a copy of the edit items with the entry at itemIndex replaced by the edited item,
 * adjusting its total cost first. Zero shares set the cost to 0.0. An item whose original input
 * had zero shares but now has shares gets its cost derived from its original average. The input
 * list itself is left unchanged, and itemIndex must lie within the list or the assignment throws.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem

/**
 * 用來建立新的 List<InventoryEditItem>
 *
 * @param currentEditItems 目前儲存的 List<InventoryEditItem>
 * @param item 編輯後的 InventoryEditItem
 * @param itemIndex 目前編輯的 InventoryEditItem 索引值
 * @param originItem 原始輸入的 InventoryEditItem
 */
class NewEditItemsBuilder(
    private val currentEditItems: List<InventoryEditItem>,
    private val item: InventoryEditItem,
    private val itemIndex: Int,
    private val originItem: InventoryEditItem
) {
    fun build() = currentEditItems.toMutableList().apply {
        when {
            //當股數為空時，成本就變為0
            item.share == 0L -> {
                this[itemIndex] = item.copy(
                    totalCost = 0.0
                )
            }
            //當原始股數為0，編輯後股數大於0，要自動推算編輯後的成本
            originItem.share == 0L && item.share > 0L -> {
                // The average comes from the item's original values, e.g. 10000 over 1000 shares
                // gives 10.0, and 10.0 × 500 shares = 5000.0. A null originTotalCost leaves
                // totalCost null, and originShare 0 gives 0.0 instead of dividing by zero.
                val originAverageCost = when {
                    item.originShare == 0L -> {
                        0.0
                    }

                    else -> {
                        item.originTotalCost?.div(other = item.originShare.toDouble())
                    }
                }
                this[itemIndex] = item.copy(
                    totalCost = originAverageCost?.times(item.share)
                )
            }

            else -> this[itemIndex] = item
        }
    }.toList()
}
