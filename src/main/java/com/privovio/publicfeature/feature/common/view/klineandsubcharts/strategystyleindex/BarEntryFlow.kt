/*
 * Wraps a response flow so that collecting it runs the upstream through a BarEntryCollector around
 * the caller's collector, turning each response into one bar-entry list.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.strategystyleindex

import com.privovio.publicfeature.domain.usecase.klinechart.GetStrategyStyleIndexKLineChartUseCase
import com.github.mikephil.charting.data.BarEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class BarEntryFlow(
    private val upstream: Flow<GetStrategyStyleIndexKLineChartUseCase.Response>
) : Flow<List<BarEntry>> {

    override suspend fun collect(collector: FlowCollector<List<BarEntry>>) {
        // Each collect call starts its own upstream collection, and the wrapper keeps no state
        // between collections.
        upstream.collect(BarEntryCollector(collector))
    }
}

/**
 * 將 API 資料轉換為 BarEntry 資料
 */
fun <T : GetStrategyStyleIndexKLineChartUseCase.Response> Flow<T>.transformToBarEntries(): Flow<List<BarEntry>> {
    // Returns a cold wrapper, so nothing upstream runs until the result is collected.
    return BarEntryFlow(this)
}
