/*
 * Turns a per-item key function into a lookup by list position.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatement

internal class IncomeStatementItemKey(
    private val key: (InventoryIncomeStatement) -> Any,
    private val items: List<InventoryIncomeStatement>,
) : (Int) -> Any {
    /**
     * The position must be a valid index into items, or the list access throws.
     */
    override fun invoke(position: Int): Any = key(items[position])
}
