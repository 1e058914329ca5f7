/*
 * Wraps an upstream RawRealtimeData flow so that collecting it yields RealtimeData; each
 * collection runs the upstream and routes its values through CollectRealtimeDataCollector.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CollectRealtimeDataFlow(
    private val upstream: Flow<InventoryIncomeStatementViewModel.RawRealtimeData>
) : Flow<InventoryIncomeStatementViewModel.RealtimeData> {

    override suspend fun collect(collector: FlowCollector<InventoryIncomeStatementViewModel.RealtimeData>) {
        upstream.collect(
            CollectRealtimeDataCollector(collector)
        )
    }
}
