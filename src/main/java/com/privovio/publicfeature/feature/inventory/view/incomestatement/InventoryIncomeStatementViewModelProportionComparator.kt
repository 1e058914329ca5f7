/*
 * Orders income statements by proportion, from largest to smallest.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatement

private class InventoryIncomeStatementViewModelProportionComparator :
    Comparator<InventoryIncomeStatement> {

    override fun compare(o1: InventoryIncomeStatement, o2: InventoryIncomeStatement): Int {
        // Passing o2 first reverses the usual ascending order. For example, proportions 0.2 and
        // 0.5 give a positive result, which places 0.5 first.
        return compareValues(o2.proportion, o1.proportion)
    }
}
