/*
 * Exposes the stock source as a flow of the common Response. Each collect call collects the source
 * anew through the stock adapter collector.
 */
package com.privovio.publicfeature.domain.usecase.realtimestatistic

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StockRealtimeStatisticFlow(
    private val sourceFlow: Flow<GetStockRealtimeStatisticDataUseCase.Response>
) : Flow<GetRealtimeStatisticDataUseCase.Response> {
    override suspend fun collect(collector: FlowCollector<GetRealtimeStatisticDataUseCase.Response>) {
        sourceFlow.collect(StockRealtimeStatisticCollector(collector))
    }
}
