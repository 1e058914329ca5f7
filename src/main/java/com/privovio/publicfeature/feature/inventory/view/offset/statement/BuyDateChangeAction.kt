/*
 * Binds one statement item to the UI-action callback as a (Calendar) -> Unit. Each call with a new
 * buy date emits BuyDateChange for that item.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.statement

import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementItem
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementUiAction
import java.util.Calendar

/**
 * 買入日期有變化的時候
 *
 * @param item InventoryOffsetStatementItem
 * @param onUiAction Function1<InventoryOffsetStatementUiAction, Unit>
 */
private class BuyDateChangeAction(
    private val item: InventoryOffsetStatementItem,
    private val onUiAction: (InventoryOffsetStatementUiAction) -> Unit
) : (Calendar) -> Unit {
    /**
     * The same Calendar instance is forwarded, and this class keeps no copy of it.
     */
    override fun invoke(buyDate: Calendar) {
        onUiAction(
            InventoryOffsetStatementUiAction.BuyDateChange(
                item,
                buyDate
            )
        )
    }
}
