/*
 * Presents the emerging-stock source as a flow of the common Response. Each collect call collects
 * the source again, passing every item through the emerging-stock adapter collector.
 */
package com.privovio.publicfeature.domain.usecase.realtimestatistic

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EmergingStockRealtimeStatisticFlow(
    private val sourceFlow: Flow<GetEmergingStockRealtimeStatisticDataUseCase.Response>
) : Flow<GetRealtimeStatisticDataUseCase.Response> {
    override suspend fun collect(collector: FlowCollector<GetRealtimeStatisticDataUseCase.Response>) {
        sourceFlow.collect(EmergingStockRealtimeStatisticCollector(collector))
    }
}
