/*
 * Binds one statement item to the UI-action callback as a no-argument function, so a delete
 * control can fire DeleteClicked for that item.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.statement

import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementItem
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementUiAction

/**
 * 使用者點擊刪除的時候
 *
 * @param item InventoryOffsetStatementItem
 * @param onUiAction Function1<InventoryOffsetStatementUiAction, Unit>
 */
private class DeleteClickedAction(
    private val item: InventoryOffsetStatementItem,
    private val onUiAction: (InventoryOffsetStatementUiAction) -> Unit
) : () -> Unit {
    /**
     * Nothing is removed here; this only reports the click through onUiAction.
     */
    override fun invoke() {
        onUiAction(
            InventoryOffsetStatementUiAction.DeleteClicked(
                item
            )
        )
    }
}
