/*
 * Maps each day K-line use-case response to one list of volume bar entries. The paired collector
 * does this work each time the flow is collected.
 */
package com.privovio.publicfeature.feature.common.view.klinesubcharts.stock.day

import com.privovio.publicfeature.domain.usecase.klinechart.GetStockDayKLineChartUseCase
import com.github.mikephil.charting.data.BarEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StockDayKLineSubChartsModelVolumeFlowMap(
    private val upstream: Flow<GetStockDayKLineChartUseCase.Response>,
) : Flow<List<BarEntry>> {

    override suspend fun collect(collector: FlowCollector<List<BarEntry>>) {
        upstream.collect(StockDayKLineSubChartsModelVolumeFlowMapCollector(collector))
    }
}
