/*
 * Sealed set of two parameterless requests, so a when over them can be exhaustive.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.sync.data

sealed class InventoryEditSyncUiRequest {

    data object DismissDialog : InventoryEditSyncUiRequest()

    data object SetPocketImportInventory : InventoryEditSyncUiRequest()
}
