/*
 * Snapshot of the manual-add form; every field has a default, so the bare constructor gives a
 * starting form.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.manually.data

import androidx.compose.ui.text.input.TextFieldValue
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem

data class InventoryEditManuallyUiState(
    val editItem : InventoryEditItem = InventoryEditItem.default(),
    val share : TextFieldValue = TextFieldValue(
            text = "1,000",
    ),
    val averageCost: TextFieldValue = TextFieldValue(),
    val confirmButtonEnabled: Boolean = false,
)
