/*
 * Exposes the international-index source as a flow of the common Response. Each collect call
 * collects the source anew, routing every item through the international-index adapter collector.
 */
package com.privovio.publicfeature.domain.usecase.realtimestatistic

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class InternationalIndexRealtimeStatisticFlow(
    private val sourceFlow: Flow<GetInternationalIndexRealtimeStatisticDataUseCase.Response>
) : Flow<GetRealtimeStatisticDataUseCase.Response> {
    override suspend fun collect(collector: FlowCollector<GetRealtimeStatisticDataUseCase.Response>) {
        sourceFlow.collect(InternationalIndexRealtimeStatisticCollector(collector))
    }
}
