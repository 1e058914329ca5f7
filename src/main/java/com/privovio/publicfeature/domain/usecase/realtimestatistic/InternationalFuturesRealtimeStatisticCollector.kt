/*
 * Lets a downstream collector of the common realtime Response accept international-futures
 * responses, forwarding each one in arrival order.
 */
package com.privovio.publicfeature.domain.usecase.realtimestatistic

import kotlinx.coroutines.flow.FlowCollector

internal class InternationalFuturesRealtimeStatisticCollector(
    private val collector: FlowCollector<GetRealtimeStatisticDataUseCase.Response>
) : FlowCollector<GetInternationalFuturesRealtimeStatisticDataUseCase.Response> {
    override suspend fun emit(value: GetInternationalFuturesRealtimeStatisticDataUseCase.Response) {
        // Only statisticData is copied into the new Response, and the call suspends until the
        // downstream collector has processed it.
        collector.emit(
            GetRealtimeStatisticDataUseCase.Response(
                statisticData = value.statisticData
            )
        )
    }
}
