/*
 * Lets a downstream collector of the common realtime Response accept night-futures responses by
 * rewrapping each one, in order.
 */
package com.privovio.publicfeature.domain.usecase.realtimestatistic

import kotlinx.coroutines.flow.FlowCollector

internal class FuturesNightRealtimeStatisticCollector(
    private val collector: FlowCollector<GetRealtimeStatisticDataUseCase.Response>
) : FlowCollector<GetFuturesNightRealtimeStatisticDataUseCase.Response> {
    override suspend fun emit(value: GetFuturesNightRealtimeStatisticDataUseCase.Response) {
        // Only statisticData is carried over, and the call suspends until the downstream collector
        // returns.
        collector.emit(
            GetRealtimeStatisticDataUseCase.Response(statisticData = value.statisticData)
        )
    }
}
