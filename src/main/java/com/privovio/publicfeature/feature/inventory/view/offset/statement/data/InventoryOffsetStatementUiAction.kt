/*
 * Models the inputs the inventory offset statement screen can send as a sealed set, so a `when`
 * over them can cover every case without an else branch.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.statement.data

import java.util.Calendar

sealed class InventoryOffsetStatementUiAction {

    /**
     * Carries no data; it only signals that the list reached its end.
     */
    data object ScrolledToEnd : InventoryOffsetStatementUiAction()

    data class DeleteClicked(val item: InventoryOffsetStatementItem) :
        InventoryOffsetStatementUiAction()

    data class BuyDateChange(val item: InventoryOffsetStatementItem, val buyDate: Calendar) :
        InventoryOffsetStatementUiAction()

    data class SellDateChange(val item: InventoryOffsetStatementItem, val sellDate: Calendar) :
        InventoryOffsetStatementUiAction()

    /**
     * Holds the price as raw text, so parsing and validation are left to whoever handles the
     * action.
     */
    data class AverageBuyPriceChange(
        val item: InventoryOffsetStatementItem,
        val averageBuyPrice: String,
    ) : InventoryOffsetStatementUiAction()

    data class AverageSellPriceChange(
        val item: InventoryOffsetStatementItem,
        val averageSellPrice: String,
    ) : InventoryOffsetStatementUiAction()
}
