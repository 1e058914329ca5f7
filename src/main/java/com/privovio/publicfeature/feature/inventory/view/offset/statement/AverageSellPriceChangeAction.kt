/*
 * Binds one statement item to the UI-action callback as a (String) -> Unit. Each call with a new
 * average sell price emits AverageSellPriceChange for that item.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.statement

import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementItem
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementUiAction

/**
 * 賣出平均價格有變化的時候
 *
 * @param item InventoryOffsetStatementItem
 * @param onUiAction Function1<InventoryOffsetStatementUiAction, Unit>
 */
private class AverageSellPriceChangeAction(
    private val item: InventoryOffsetStatementItem,
    private val onUiAction: (InventoryOffsetStatementUiAction) -> Unit
) : (String) -> Unit {
    /**
     * The text is forwarded as given, with no parsing or checking here.
     */
    override fun invoke(averageSellPrice: String) {
        onUiAction(
            InventoryOffsetStatementUiAction.AverageSellPriceChange(
                item,
                averageSellPrice
            )
        )
    }
}
