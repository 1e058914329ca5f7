package com.privovio.publicfeature.order.feature.inventory.data

import androidx.compose.ui.text.style.TextAlign

/**
 * Matches each field's horizontalAlignment: Start for the first three, End for the rest.
 */
internal fun InventoryTableRowField.getTextAlign() = when(this) {
    InventoryTableRowField.Function,
    InventoryTableRowField.Type,
    InventoryTableRowField.Stock -> TextAlign.Start
    InventoryTableRowField.Price,
    InventoryTableRowField.Inventory,
    InventoryTableRowField.Profit -> TextAlign.End
}
