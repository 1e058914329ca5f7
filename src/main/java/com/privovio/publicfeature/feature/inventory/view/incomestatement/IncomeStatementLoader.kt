package com.privovio.publicfeature.feature.inventory.view.incomestatement

import com.privovio.publicfeature.feature.inventory.view.incomestatement.InventoryIncomeStatementViewModel.IncomeStatementResult
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatement
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventorySortStrategy

/**
 * Folds the income statements into the screen Loaded variant.
 *
 * Sorting follows the user-selected [InventorySortStrategy]; the statistic is computed
 * from the unsorted statements and the income changes come from the [IncomeSnapshot].
 */
private class IncomeStatementLoader(
    private val incomeStatements: List<InventoryIncomeStatement>,
    private val model: InventoryIncomeStatementViewModel,
    private val snapshot: IncomeSnapshot
) {
    suspend operator fun invoke(sortStrategy: InventorySortStrategy): IncomeStatementResult.Loaded {
        // sortedWith returns a new list and leaves incomeStatements in its original order for the
        // statistic. Changing the sort strategy never changes the statistic.
        val sorted = incomeStatements.sortedWith(sortStrategy)
        // incomeChanges are taken from the snapshot as they are, not recomputed from these
        // statements.
        return IncomeStatementResult.Loaded(
            content = sorted,
            statistic = model.getIncomeStatistic(incomeStatements),
            incomeChanges = snapshot.incomeChanges
        )
    }
}
