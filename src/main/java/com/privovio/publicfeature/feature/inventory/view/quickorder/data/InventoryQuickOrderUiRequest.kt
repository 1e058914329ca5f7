/*
 * Lists the UI requests for quick order; LoadSettings is the only case.
 */
package com.privovio.publicfeature.feature.inventory.view.quickorder.data

sealed class InventoryQuickOrderUiRequest {
    data object LoadSettings : InventoryQuickOrderUiRequest()
}
