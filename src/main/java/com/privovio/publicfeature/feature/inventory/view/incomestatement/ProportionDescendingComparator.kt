/*
 * Sorts income statements by proportion, largest first, by swapping the arguments to
 * compareValues. A NaN proportion sorts ahead of all the others.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatement

internal class ProportionDescendingComparator : Comparator<InventoryIncomeStatement> {
    override fun compare(first: InventoryIncomeStatement, second: InventoryIncomeStatement): Int {
        return compareValues(second.proportion, first.proportion)
    }

}
