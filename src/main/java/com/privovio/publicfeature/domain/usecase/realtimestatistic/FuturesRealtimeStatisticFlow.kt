/*
 * Exposes the futures source as a flow of the common Response. Each collect call collects the
 * source anew through the futures adapter collector.
 */
package com.privovio.publicfeature.domain.usecase.realtimestatistic

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FuturesRealtimeStatisticFlow(
    private val sourceFlow: Flow<GetFuturesRealtimeStatisticDataUseCase.Response>
) : Flow<GetRealtimeStatisticDataUseCase.Response> {
    override suspend fun collect(collector: FlowCollector<GetRealtimeStatisticDataUseCase.Response>) {
        sourceFlow.collect(FuturesRealtimeStatisticCollector(collector))
    }
}
