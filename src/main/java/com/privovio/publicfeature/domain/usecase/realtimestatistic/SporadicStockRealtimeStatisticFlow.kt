/*
 * Presents the sporadic-stock source as a flow of the common Response. Every collect call collects
 * the source again through the sporadic-stock adapter collector.
 */
package com.privovio.publicfeature.domain.usecase.realtimestatistic

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SporadicStockRealtimeStatisticFlow(
    private val sourceFlow: Flow<GetSporadicStockRealtimeStatisticDataUseCase.Response>
) : Flow<GetRealtimeStatisticDataUseCase.Response> {
    override suspend fun collect(collector: FlowCollector<GetRealtimeStatisticDataUseCase.Response>) {
        sourceFlow.collect(SporadicStockRealtimeStatisticCollector(collector))
    }
}
