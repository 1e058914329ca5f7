package com.privovio.publicfeature.feature.inventory.view.incomestatement

import com.privovio.publicfeature.feature.inventory.view.incomestatement.InventoryIncomeStatementViewModel.IncomeStatementResult
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Merges each pipe emission into the StateFlow. Loaded writes both the data snapshot
 * (content/statistic/incomeChanges) and the workingState=Loaded; Failed only flips
 * workingState=Error and leaves the other fields as they were.
 */
private class IncomeStatementStateCollector(private val model: InventoryIncomeStatementViewModel) :
    FlowCollector<IncomeStatementResult> {
    override suspend fun emit(value: IncomeStatementResult) {
        // update retries its lambda on concurrent writes, so the lambda may run more than once and
        // must stay free of side effects. A Failed result keeps the previous content, so the last
        // loaded data remains alongside the error.
        model._state.update { current ->
            when (value) {
                is IncomeStatementResult.Loaded -> current.copy(
                    workingState = WorkingState.Loaded,
                    content = value.content,
                    statistic = value.statistic,
                    incomeChanges = value.incomeChanges
                )
                is IncomeStatementResult.Failed -> current.copy(
                    workingState = WorkingState.Error(value.throwable)
                )
            }
        }
    }
}
