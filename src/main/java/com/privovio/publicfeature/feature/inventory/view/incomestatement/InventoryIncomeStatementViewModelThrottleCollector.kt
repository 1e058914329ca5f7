package com.privovio.publicfeature.feature.inventory.view.incomestatement

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

private class InventoryIncomeStatementViewModelThrottleCollector<T>(
    private val collector: FlowCollector<T>,
    private val timeMillis: Long,
) : FlowCollector<T> {

    // Passes the value on, then waits before accepting the next one.
    override suspend fun emit(value: T) {
        collector.emit(value)
        // The first value passes at once, and later ones arrive at least timeMillis apart.
        delay(timeMillis)
    }
}
