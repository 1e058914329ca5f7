/*
 * Emits one UI state that carries the caught error; its shape fits a flow catch handler over a
 * collector of UI states.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatementUiState
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState

import kotlinx.coroutines.flow.FlowCollector

private class ErrorStateEmitter : suspend (FlowCollector<InventoryIncomeStatementUiState>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<InventoryIncomeStatementUiState>, error: Throwable) {
        // Only the working state is set, and every other field takes the constructor defaults, so
        // earlier content is not carried in this value.
        val errorState = InventoryIncomeStatementUiState(
            workingState = WorkingState.Error(error)
        )
        collector.emit(errorState)
    }
}
