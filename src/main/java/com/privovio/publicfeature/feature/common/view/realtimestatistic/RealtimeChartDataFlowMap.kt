/*
 * Wraps a flow of chart-data responses so that collecting it yields only each response's chart
 * data list.
 */
package com.privovio.publicfeature.feature.common.view.realtimestatistic

import com.privovio.publicfeature.domain.usecase.realtimechart.GetRealtimeChartDataUseCase
import com.privovio.publicfeature.domain.usecase.realtimechart.data.RealtimeChartData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Decorator of [Flow] using [GetRealtimeChartDataUseCase.Response] as receiver to transform
 * current [Flow] into Flow<List<[RealtimeChartData]>>
 */
internal class RealtimeChartDataFlowMap(
    private val source: Flow<GetRealtimeChartDataUseCase.Response>
) : Flow<List<RealtimeChartData>> {

    /**
     * Each collect starts a new collection of source, with a fresh mapping collector wrapped
     * around the caller's collector.
     */
    override suspend fun collect(collector: FlowCollector<List<RealtimeChartData>>) {
        source.collect(RealtimeChartDataMapCollector(collector))
    }
}
