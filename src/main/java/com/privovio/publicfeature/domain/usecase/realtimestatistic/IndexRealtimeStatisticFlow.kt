/*
 * Exposes the index source as a flow of the common Response. Each collect call collects the source
 * again through the index adapter collector.
 */
package com.privovio.publicfeature.domain.usecase.realtimestatistic

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IndexRealtimeStatisticFlow(
    private val sourceFlow: Flow<GetIndexRealtimeStatisticDataUseCase.Response>
) : Flow<GetRealtimeStatisticDataUseCase.Response> {
    override suspend fun collect(collector: FlowCollector<GetRealtimeStatisticDataUseCase.Response>) {
        sourceFlow.collect(IndexRealtimeStatisticCollector(collector))
    }
}
