/*
 * Binds one statement item to the UI-action callback as a (String) -> Unit. Each call with a new
 * average buy price emits AverageBuyPriceChange for that item.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.statement

import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementItem
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementUiAction

/**
 * 買進平均成本有變化的時候
 *
 * @param item InventoryOffsetStatementItem
 * @param onUiAction Function1<InventoryOffsetStatementUiAction, Unit>
 */
private class AverageBuyPriceChangeAction(
    private val item: InventoryOffsetStatementItem,
    private val onUiAction: (InventoryOffsetStatementUiAction) -> Unit
) : (String) -> Unit {
    /**
     * The text is forwarded as given, with no parsing or checking here.
     */
    override fun invoke(averageBuyPrice: String) {
        onUiAction(
            InventoryOffsetStatementUiAction.AverageBuyPriceChange(
                item,
                averageBuyPrice
            )
        )
    }
}
