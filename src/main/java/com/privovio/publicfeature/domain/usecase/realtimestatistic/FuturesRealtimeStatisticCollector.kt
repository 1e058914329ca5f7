/*
 * Lets a downstream collector of the common realtime Response accept futures responses by
 * forwarding each one, rewrapped.
 */
package com.privovio.publicfeature.domain.usecase.realtimestatistic

import kotlinx.coroutines.flow.FlowCollector

internal class FuturesRealtimeStatisticCollector(
    private val collector: FlowCollector<GetRealtimeStatisticDataUseCase.Response>
) : FlowCollector<GetFuturesRealtimeStatisticDataUseCase.Response> {
    override suspend fun emit(value: GetFuturesRealtimeStatisticDataUseCase.Response) {
        // Only statisticData is copied, and the call suspends until the downstream collector has
        // handled the item.
        collector.emit(
            GetRealtimeStatisticDataUseCase.Response(statisticData = value.statisticData)
        )
    }
}
