/*
 * Lets a downstream collector of the common realtime Response accept odd-lot (sporadic) stock
 * responses by rewrapping each item.
 */
package com.privovio.publicfeature.domain.usecase.realtimestatistic

import kotlinx.coroutines.flow.FlowCollector

internal class SporadicStockRealtimeStatisticCollector(
    private val collector: FlowCollector<GetRealtimeStatisticDataUseCase.Response>
) : FlowCollector<GetSporadicStockRealtimeStatisticDataUseCase.Response> {
    override suspend fun emit(value: GetSporadicStockRealtimeStatisticDataUseCase.Response) {
        // Only statisticData is carried over, and the call suspends until the downstream collector
        // has handled the item.
        collector.emit(
            GetRealtimeStatisticDataUseCase.Response(statisticData = value.statisticData)
        )
    }
}
