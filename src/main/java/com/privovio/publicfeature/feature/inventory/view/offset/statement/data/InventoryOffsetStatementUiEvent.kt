/*
 * Results reported back to the screen: a failure carrying its Throwable, or a successful delete or
 * update.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.statement.data

sealed class InventoryOffsetStatementUiEvent {

    data class Error(val throwable: Throwable) : InventoryOffsetStatementUiEvent()

    data object DeleteSuccess : InventoryOffsetStatementUiEvent()

    data object UpdateSuccess : InventoryOffsetStatementUiEvent()
}
