/*
 * Maps an upstream flow of emerging commodity responses to a flow of PriceReference maps; each
 * collect call collects the upstream again and passes every response through
 * EmergingPriceReferenceCollector.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import com.privovio.publicfeature.domain.usecase.commodity.GetEmergingStockCommodityRealtimeUseCase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EmergingPriceReferenceFlow(
    private val upstream: Flow<GetEmergingStockCommodityRealtimeUseCase.Response>
) : Flow<Map<String, InventoryIncomeStatementViewModel.PriceReference>> {

    override suspend fun collect(
        collector: FlowCollector<Map<String, InventoryIncomeStatementViewModel.PriceReference>>
    ) {
        upstream.collect(
            EmergingPriceReferenceCollector(collector)
        )
    }
}
