/*
 * Adapts a flow of day K-line responses into a flow of volume-bar and percentage-line entry pairs
 * by collecting the upstream through a DayTradingPairFlowCollector whenever it is collected.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day

import com.privovio.publicfeature.domain.usecase.klinechart.GetStockDayKLineChartUseCase.Response
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 從Response解析成DayTradingPairFlow
 */
internal class DayTradingPairFlow(
    private val flow: Flow<Response>
) : Flow<Pair<List<BarEntry>, List<Entry>>> {
    override suspend fun collect(collector: FlowCollector<Pair<List<BarEntry>, List<Entry>>>) {
        // Each collect starts its own upstream collection and caches nothing, so two collectors
        // run the upstream twice.
        flow.collect(DayTradingPairFlowCollector(collector))
    }
}
