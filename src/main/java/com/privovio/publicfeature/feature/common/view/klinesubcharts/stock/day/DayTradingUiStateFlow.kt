/*
 * Wraps a flow of stock day K-line responses so that each response comes out as a pair of bar
 * entries and line entries, built by DayTradingUiStateMapCollector.
 */
package com.privovio.publicfeature.feature.common.view.klinesubcharts.stock.day

import com.privovio.publicfeature.domain.usecase.klinechart.GetStockDayKLineChartUseCase
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class DayTradingUiStateFlow(
    private val source: Flow<GetStockDayKLineChartUseCase.Response>
) : Flow<Pair<List<BarEntry>, List<Entry>>> {

    /**
     * Each collect call collects the source again through a new mapping collector.
     */
    override suspend fun collect(collector: FlowCollector<Pair<List<BarEntry>, List<Entry>>>) {
        source.collect(DayTradingUiStateMapCollector<GetStockDayKLineChartUseCase.Response>(collector))
    }

}
