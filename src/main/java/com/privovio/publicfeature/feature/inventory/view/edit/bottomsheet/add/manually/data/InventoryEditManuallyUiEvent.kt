/*
 * Closed set of one-off outcomes: a redirect to stock search, or a carried Throwable.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.manually.data

sealed class InventoryEditManuallyUiEvent {
    data object RedirectSearchStock : InventoryEditManuallyUiEvent()
    data class Error(val throwable: Throwable) : InventoryEditManuallyUiEvent()
}
