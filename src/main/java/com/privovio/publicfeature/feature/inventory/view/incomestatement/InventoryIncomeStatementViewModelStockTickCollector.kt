/*
 * Turns each realtime calculation response into a map of RealtimeTick values under the same keys,
 * and forwards that map to a wrapped collector.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import com.privovio.publicfeature.domain.usecase.calculation.GetStockCalculationRealtimeUseCase

import kotlinx.coroutines.flow.FlowCollector

private class InventoryIncomeStatementViewModelStockTickCollector(
    private val collector: FlowCollector<Map<String, InventoryIncomeStatementViewModel.RealtimeTick>>
) : FlowCollector<GetStockCalculationRealtimeUseCase.Response> {

    override suspend fun emit(value: GetStockCalculationRealtimeUseCase.Response) {
        // mapValues keeps every key. An empty calculations map still yields an empty tick map,
        // which is emitted.
        val ticks = value.calculations.mapValues {
            val calculation = it.value
            InventoryIncomeStatementViewModel.RealtimeTick(
                closePrice = calculation.closePrice,
                priceQuoteChanged = calculation.priceQuoteChanged,
                priceChanged = calculation.priceChanged,
                tradeDate = calculation.tradeDate,
            )
        }
        // The upstream emission stays suspended until the wrapped collector has handled the map.
        collector.emit(ticks)
    }
}
