/*
 * Converts each emerging-stock calculation response into a map of RealtimeTick, one per
 * calculation entry under the same key, and emits that map downstream.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import com.privovio.publicfeature.domain.usecase.calculation.GetEmergingStockCalculationRealtimeUseCase

import kotlinx.coroutines.flow.FlowCollector

class EmergingTickCollector<T>(
    private val collector: FlowCollector<Map<String, InventoryIncomeStatementViewModel.RealtimeTick>>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // A value of any other type throws ClassCastException here.
        val response = value as GetEmergingStockCalculationRealtimeUseCase.Response
        val transformResult = response.calculations.mapValues {
            // Copies close price, quote change, price change and trade date, in that order.
            InventoryIncomeStatementViewModel.RealtimeTick(
                it.value.closePrice,
                it.value.priceQuoteChanged,
                it.value.priceChanged,
                it.value.tradeDate
            )
        }
        collector.emit(transformResult)
    }
}
