/*
 * Lets a downstream collector of the common realtime Response accept emerging-stock responses by
 * rewrapping each one as it arrives.
 */
package com.privovio.publicfeature.domain.usecase.realtimestatistic

import kotlinx.coroutines.flow.FlowCollector

internal class EmergingStockRealtimeStatisticCollector(
    private val collector: FlowCollector<GetRealtimeStatisticDataUseCase.Response>
) : FlowCollector<GetEmergingStockRealtimeStatisticDataUseCase.Response> {
    override suspend fun emit(value: GetEmergingStockRealtimeStatisticDataUseCase.Response) {
        // Only statisticData is copied across, and this suspends until the downstream collector
        // has handled the item.
        collector.emit(
            GetRealtimeStatisticDataUseCase.Response(statisticData = value.statisticData)
        )
    }
}
