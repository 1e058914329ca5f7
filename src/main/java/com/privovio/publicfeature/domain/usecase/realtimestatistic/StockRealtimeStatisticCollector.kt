/*
 * Lets a downstream collector of the common realtime Response accept board-lot stock responses by
 * forwarding each one, rewrapped.
 */
package com.privovio.publicfeature.domain.usecase.realtimestatistic

import kotlinx.coroutines.flow.FlowCollector

internal class StockRealtimeStatisticCollector(
    private val collector: FlowCollector<GetRealtimeStatisticDataUseCase.Response>
) : FlowCollector<GetStockRealtimeStatisticDataUseCase.Response> {
    override suspend fun emit(value: GetStockRealtimeStatisticDataUseCase.Response) {
        // Only statisticData is copied, and the call suspends until the downstream collector
        // returns.
        collector.emit(
            GetRealtimeStatisticDataUseCase.Response(statisticData = value.statisticData)
        )
    }
}
