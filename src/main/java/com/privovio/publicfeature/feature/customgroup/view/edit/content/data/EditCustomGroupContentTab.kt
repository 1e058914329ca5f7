/*
 * Immutable state for a custom group's content tab, pairing the group's id and name with a stock
 * list that is either filled with items or empty.
 */
package com.privovio.publicfeature.feature.customgroup.view.edit.content.data

data class EditCustomGroupContentTab(
        val customGroupId: String,
        val customGroupName: String,
        val stockItemsState: StockItemsState
) {

        sealed class StockItemsState {
                data class Content(val items: List<StockItem>) : StockItemsState()
                /**
                 * The empty state still carries selected stock ids, which default to an empty
                 * list.
                 */
                data class Empty(
                        val selectedStockIds: List<String> = emptyList()
                ) : StockItemsState()
        }

        data class StockItem(
                val stockId: String,
                val stockName: String,
                val isChecked: Boolean = false
        )
}
