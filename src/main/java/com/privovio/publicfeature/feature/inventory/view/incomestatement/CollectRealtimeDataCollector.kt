/*
 * Turns each raw realtime value into one RealtimeData that joins listed with emerging ticks and
 * listed with emerging refs, then emits it downstream.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import kotlinx.coroutines.flow.FlowCollector

class CollectRealtimeDataCollector<T>(
    private val collector: FlowCollector<InventoryIncomeStatementViewModel.RealtimeData>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Any value that is not RawRealtimeData throws ClassCastException here.
        val data = value as InventoryIncomeStatementViewModel.RawRealtimeData

        collector.emit(
            InventoryIncomeStatementViewModel.RealtimeData(
                data.listedTicks + data.emergingTicks,
                data.listedRefs + data.emergingRefs
            )
        )
    }
}
