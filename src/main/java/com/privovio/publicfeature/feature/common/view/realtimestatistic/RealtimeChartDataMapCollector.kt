/*
 * Forwards each emitted chart-data response downstream as just its realtimeChartDataList.
 */
package com.privovio.publicfeature.feature.common.view.realtimestatistic

import com.privovio.publicfeature.domain.usecase.realtimechart.GetRealtimeChartDataUseCase
import com.privovio.publicfeature.domain.usecase.realtimechart.data.RealtimeChartData
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] decorator that transform [GetRealtimeChartDataUseCase.Response] into
 * <List[RealtimeChartData]>
 *
 * @param downstream: downstream [FlowCollector]
 */
internal class RealtimeChartDataMapCollector<T>(
    private val downstream: FlowCollector<List<RealtimeChartData>>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // T is unchecked, so the cast happens per value, and any value that is not a
        // GetRealtimeChartDataUseCase.Response throws ClassCastException during emit.
        downstream.emit((value as GetRealtimeChartDataUseCase.Response).realtimeChartDataList)
    }
}
