/*
 * Picks which snackbar to show: a deletion holding the removed item and its index, a fee update,
 * or none.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.data

sealed class InventoryEditSnackbarType {
    data class Delete(val deletedItemIndex: Int, val deletedItem: InventoryEditItem) : InventoryEditSnackbarType()
    data object FeeUpdated : InventoryEditSnackbarType()
    data object None: InventoryEditSnackbarType()
}
