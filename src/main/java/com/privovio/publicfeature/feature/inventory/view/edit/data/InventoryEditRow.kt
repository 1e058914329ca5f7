/*
 * Lists the cells of an inventory edit row in declaration order, each pairing a fixed width number
 * with the horizontal alignment its content uses.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.data

import androidx.compose.ui.Alignment

enum class InventoryEditRow (val width: Int, val horizontalAlignment: Alignment.Horizontal) {
    Stock(width = 122, horizontalAlignment = Alignment.Start),
    /**
     * Every numeric entry from AverageCost through ShareDividend shares width 107 and end
     * alignment.
     */
    AverageCost(width = 107, horizontalAlignment = Alignment.End),
    ShareHoldings(width = 107, horizontalAlignment = Alignment.End),
    TotalCost(width = 107, horizontalAlignment = Alignment.End),
    CashDividend(width = 107, horizontalAlignment = Alignment.End),
    ShareDividend(width = 107, horizontalAlignment = Alignment.End),
    Delete(width = 56, horizontalAlignment = Alignment.CenterHorizontally)
}
