/*
 * Converts each emerging-stock commodity response into a map of PriceReference under the same keys
 * as the response's commodities, and emits that map to the wrapped collector.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import com.privovio.publicfeature.domain.usecase.commodity.GetEmergingStockCommodityRealtimeUseCase

import kotlinx.coroutines.flow.FlowCollector

class EmergingPriceReferenceCollector<T>(
    private val collector:
    FlowCollector<Map<String, InventoryIncomeStatementViewModel.PriceReference>>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // A value of any other type throws ClassCastException here.
        val response = value as GetEmergingStockCommodityRealtimeUseCase.Response
        // Only the first price field is filled from the commodity's reference price
        val transformResult = response.commodities.mapValues {
            InventoryIncomeStatementViewModel.PriceReference(
                it.value.referencePrice?.toDouble(),
                null,
                null
            )
        }
        // An empty commodities map still emits an empty map.
        collector.emit(transformResult)
    }
}
