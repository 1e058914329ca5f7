/*
 * Exposes the night-futures source as a flow of the common Response. Every collect call starts a
 * fresh collection of the source through the night-futures adapter collector.
 */
package com.privovio.publicfeature.domain.usecase.realtimestatistic

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FuturesNightRealtimeStatisticFlow(
    private val sourceFlow: Flow<GetFuturesNightRealtimeStatisticDataUseCase.Response>
) : Flow<GetRealtimeStatisticDataUseCase.Response> {
    override suspend fun collect(collector: FlowCollector<GetRealtimeStatisticDataUseCase.Response>) {
        sourceFlow.collect(FuturesNightRealtimeStatisticCollector(collector))
    }
}
