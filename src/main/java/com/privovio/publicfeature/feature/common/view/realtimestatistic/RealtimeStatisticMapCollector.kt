/*
 * Forwards each emitted statistic response downstream as a Pair of the fixed commodity given at
 * construction and that response's statisticData.
 */
package com.privovio.publicfeature.feature.common.view.realtimestatistic

import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.usecase.realtimestatistic.GetRealtimeStatisticDataUseCase
import com.privovio.publicfeature.domain.usecase.realtimestatistic.data.RealtimeStatisticData
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] decorator that transform [GetRealtimeStatisticDataUseCase.Response] into
 * Pair<[AppCommodity], [RealtimeStatisticData]>
 *
 * @param downstream: downstream [FlowCollector]
 * @param commodity: [AppCommodity]
 */
internal class RealtimeStatisticMapCollector<T>(
    private val downstream: FlowCollector<Pair<AppCommodity, RealtimeStatisticData>>,
    private val commodity: AppCommodity
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Type T is not checked at construction, so a value that is not a
        // GetRealtimeStatisticDataUseCase.Response fails this cast with ClassCastException.
        val response = value as GetRealtimeStatisticDataUseCase.Response
        // The same commodity tags every emission.
        downstream.emit(
            commodity to response.statisticData
        )
    }
}
