/*
 * Closed set of user actions for manually adding a holding; each data case carries only the single
 * input it changes.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.manually.data

import androidx.compose.ui.text.input.TextFieldValue
import com.privovio.publicfeature.feature.inventory.view.data.InventoryHoldingType

sealed class InventoryEditManuallyUiRequest {
    data object SearchStock : InventoryEditManuallyUiRequest()
    data object OnClickAddition : InventoryEditManuallyUiRequest()
    data object OnClickSubtraction : InventoryEditManuallyUiRequest()
    /**
     * The stock id arrives as a plain String, unlike the share and cost fields below.
     */
    data class OnStockIdChange(val stockId: String) : InventoryEditManuallyUiRequest()
    data class OnClickType(val type: InventoryHoldingType) : InventoryEditManuallyUiRequest()
    /**
     * Carries a whole TextFieldValue rather than text alone, so the selection and cursor travel
     * with each edit.
     */
    data class OnTotalSharesChange(val totalShares: TextFieldValue) : InventoryEditManuallyUiRequest()
    data class OnAverageCostChange(val averageCost: TextFieldValue) : InventoryEditManuallyUiRequest()
}
