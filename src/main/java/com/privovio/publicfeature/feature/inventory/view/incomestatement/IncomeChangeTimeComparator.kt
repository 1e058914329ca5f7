/*
 * Orders income changes by timeInMillis from earliest to latest, so a list of IncomeChange entries
 * can be sorted by time.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatementUiState

import java.util.Comparator

import kotlin.comparisons.compareValues

class IncomeChangeTimeComparator : Comparator<InventoryIncomeStatementUiState.IncomeChange> {
    override fun compare(
        o1: InventoryIncomeStatementUiState.IncomeChange,
        o2: InventoryIncomeStatementUiState.IncomeChange
    ): Int {
        // If timeInMillis can be null, compareValues puts null before any value.
        return compareValues(o1.timeInMillis, o2.timeInMillis)
    }
}
