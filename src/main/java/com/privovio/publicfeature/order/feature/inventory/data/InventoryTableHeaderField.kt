package com.privovio.publicfeature.order.feature.inventory.data

import androidx.compose.foundation.layout.Arrangement

/**
 * Weights are relative shares of the row. They sum to 356, so Stock gets 76/356, about 21%. They
 * must match InventoryTableRowField so headers sit over their cells.
 */
internal enum class InventoryTableHeaderField(
    val weight: Float,
    val horizontalArrangement: Arrangement.Horizontal
    ) {
    /**
     * 功能
     */
    Function(
        weight = 36f,
        horizontalArrangement = Arrangement.Start
    ),

    /**
     * 類別
     */
    Type(
        weight = 44f,
        horizontalArrangement = Arrangement.Start
    ),

    /**
     * 股票
     */
    Stock(
        weight = 76f,
        horizontalArrangement = Arrangement.Start
    ),

    /**
     * 均價/市價
     */
    Price(
        weight = 55f,
        horizontalArrangement = Arrangement.End
    ),

    /**
     * 即時庫存/可賣庫存
     */
    Inventory(
        weight = 70f,
        horizontalArrangement = Arrangement.End
    ),

    /**
     * 損益/報酬率
     */
    Profit(
        weight = 75f,
        horizontalArrangement = Arrangement.End
    )
}
