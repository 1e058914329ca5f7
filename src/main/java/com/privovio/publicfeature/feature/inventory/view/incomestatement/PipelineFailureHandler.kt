package com.privovio.publicfeature.feature.inventory.view.incomestatement

import android.util.Log
import com.privovio.publicfeature.feature.inventory.view.incomestatement.InventoryIncomeStatementViewModel.IncomeStatementResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Terminal failure handler after the retry predicate gives up. Emits
 * [IncomeStatementResult.Failed] so [IncomeStatementStateCollector] flips
 * workingState to Error.
 */
private class PipelineFailureHandler {
    suspend operator fun invoke(
        collector: FlowCollector<in IncomeStatementResult>,
        cause: Throwable
    ) {
        // The "3 retries" text mirrors RetryPredicate's limit and must be updated with it.
        Log.w("InventoryIncomeStatementViewModel", "income statement pipeline failed after 3 retries", cause)
        // The cause travels inside Failed, so the collector can carry it into the Error state.
        collector.emit(IncomeStatementResult.Failed(cause))
    }
}
