/*
 * Presents the realtime calculation flow as a cold flow of tick maps. Each collect starts a new
 * upstream collection and routes its responses through a new stock tick collector.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import com.privovio.publicfeature.domain.usecase.calculation.GetStockCalculationRealtimeUseCase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class InventoryIncomeStatementViewModelStockTickFlow(
    private val upstream: Flow<GetStockCalculationRealtimeUseCase.Response>,
) : Flow<Map<String, InventoryIncomeStatementViewModel.RealtimeTick>> {

    override suspend fun collect(collector: FlowCollector<Map<String, InventoryIncomeStatementViewModel.RealtimeTick>>) {
        upstream.collect(InventoryIncomeStatementViewModelStockTickCollector(collector))
    }
}
