/*
 * Acts as the final collector of the income-statement pipeline, writing each emitted UI state into
 * the view model's mutable state flow.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatementUiState

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Update UI state
 */
private class UiStateCollector(
    private val viewModel: InventoryIncomeStatementViewModel
) : FlowCollector<InventoryIncomeStatementUiState> {
    override suspend fun emit(value: InventoryIncomeStatementUiState) {
        // update applies the copy atomically against the latest state, and any fields the copy
        // does not list keep their current values.
        viewModel._state.update { state ->
            state.copy(
                workingState = value.workingState,
                inventorySortStrategy = value.inventorySortStrategy,
                content = value.content,
                statistic = value.statistic,
                incomeChanges = value.incomeChanges
            )
        }
    }
}
