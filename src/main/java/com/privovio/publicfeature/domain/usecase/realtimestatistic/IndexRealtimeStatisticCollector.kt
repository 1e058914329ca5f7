/*
 * Lets a downstream collector of the common realtime Response accept index responses by rewrapping
 * each item it receives.
 */
package com.privovio.publicfeature.domain.usecase.realtimestatistic

import kotlinx.coroutines.flow.FlowCollector

internal class IndexRealtimeStatisticCollector(
    private val collector: FlowCollector<GetRealtimeStatisticDataUseCase.Response>
) : FlowCollector<GetIndexRealtimeStatisticDataUseCase.Response> {
    override suspend fun emit(value: GetIndexRealtimeStatisticDataUseCase.Response) {
        // Only statisticData is carried over, and the call suspends until the downstream collector
        // returns.
        collector.emit(
            GetRealtimeStatisticDataUseCase.Response(statisticData = value.statisticData)
        )
    }
}
