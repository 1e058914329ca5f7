/*
 * Exposes emerging-stock calculation responses as a flow of RealtimeTick maps; every collect call
 * collects the upstream again and passes each response through EmergingTickCollector before the
 * caller sees it.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import com.privovio.publicfeature.domain.usecase.calculation.GetEmergingStockCalculationRealtimeUseCase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EmergingTickFlow(
    private val upstream: Flow<GetEmergingStockCalculationRealtimeUseCase.Response>
) : Flow<Map<String, InventoryIncomeStatementViewModel.RealtimeTick>> {

    override suspend fun collect(
        collector: FlowCollector<Map<String, InventoryIncomeStatementViewModel.RealtimeTick>>
    ) {
        upstream.collect(
            EmergingTickCollector(collector)
        )
    }
}
