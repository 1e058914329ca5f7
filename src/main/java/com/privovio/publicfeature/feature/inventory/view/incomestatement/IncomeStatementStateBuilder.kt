/*
 * Builds a loaded income-statement UI state for a chosen sort strategy. Each call reuses the same
 * statement list and the income changes held by the result, so it can be called again whenever the
 * sort changes.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatement
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatementUiState
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventorySortStrategy
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState

private class IncomeStatementStateBuilder(
    private val incomeStatements: List<InventoryIncomeStatement>,
    private val viewModel: InventoryIncomeStatementViewModel,
    private val result: IncomeStatementResult
) : suspend (InventorySortStrategy) -> InventoryIncomeStatementUiState {
    override suspend fun invoke(sort: InventorySortStrategy): InventoryIncomeStatementUiState {
        return InventoryIncomeStatementUiState(
            workingState = WorkingState.Loaded,
            inventorySortStrategy = sort,
            content = incomeStatements.sortedWith(sort),
            statistic = viewModel.getIncomeStatistic(incomeStatements),
            incomeChanges = result.incomeChanges
        )
    }
}
