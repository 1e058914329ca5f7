/*
 * Lets a downstream collector of the common realtime Response accept international-index responses
 * by rewrapping each one as it arrives.
 */
package com.privovio.publicfeature.domain.usecase.realtimestatistic

import kotlinx.coroutines.flow.FlowCollector

internal class InternationalIndexRealtimeStatisticCollector(
    private val collector: FlowCollector<GetRealtimeStatisticDataUseCase.Response>
) : FlowCollector<GetInternationalIndexRealtimeStatisticDataUseCase.Response> {
    override suspend fun emit(value: GetInternationalIndexRealtimeStatisticDataUseCase.Response) {
        // Only statisticData is copied across, and the call suspends until the downstream
        // collector returns.
        collector.emit(
            GetRealtimeStatisticDataUseCase.Response(statisticData = value.statisticData)
        )
    }
}
