/*
 * Defines the inventory table's body columns, using the same six entries and weights as the header
 * fields. Each entry holds an Alignment.Horizontal for placing cell content, and getTextAlign
 * gives Start for the first three columns and End for the last three.
 */
package com.privovio.publicfeature.order.feature.inventory.data

import androidx.compose.ui.Alignment
import androidx.compose.ui.text.style.TextAlign

/**
 * Weights match InventoryTableHeaderField entry for entry. Changing one set alone would misalign
 * cells and headers laid out across the same width.
 */
internal enum class InventoryTableRowField(
    val weight: Float,
    val horizontalAlignment: Alignment.Horizontal
) {
    /**
     * 功能
     */
    Function(
        weight = 36f,
        horizontalAlignment = Alignment.Start
    ),

    /**
     * 類別
     */
    Type(
        weight = 44f,
        horizontalAlignment = Alignment.Start
    ),

    /**
     * 股票
     */
    Stock(
        weight = 76f,
        horizontalAlignment = Alignment.Start
    ),

    /**
     * 均價/市價
     */
    Price(
        weight = 55f,
        horizontalAlignment = Alignment.End
    ),

    /**
     * 即時庫存/可賣庫存
     */
    Inventory(
        weight = 70f,
        horizontalAlignment = Alignment.End
    ),

    /**
     * 損益/報酬率
     */
    Profit(
        weight = 75f,
        horizontalAlignment = Alignment.End
    )
}

internal fun InventoryTableRowField.getTextAlign() = when(this) {
    InventoryTableRowField.Function,
    InventoryTableRowField.Type,
    InventoryTableRowField.Stock -> TextAlign.Start
    InventoryTableRowField.Price,
    InventoryTableRowField.Inventory,
    InventoryTableRowField.Profit -> TextAlign.End
}
