/*
 * Presents the international-futures source as a flow of the common Response. Every collect call
 * runs a fresh collection of the source through the international-futures adapter collector.
 */
package com.privovio.publicfeature.domain.usecase.realtimestatistic

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class InternationalFuturesRealtimeStatisticFlow(
    private val sourceFlow: Flow<GetInternationalFuturesRealtimeStatisticDataUseCase.Response>
) : Flow<GetRealtimeStatisticDataUseCase.Response> {
    override suspend fun collect(collector: FlowCollector<GetRealtimeStatisticDataUseCase.Response>) {
        sourceFlow.collect(InternationalFuturesRealtimeStatisticCollector(collector))
    }
}
