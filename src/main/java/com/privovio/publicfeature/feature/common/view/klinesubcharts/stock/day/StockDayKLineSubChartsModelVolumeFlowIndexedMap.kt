/*
 * Turns a flow of volume bar lists, such as the output of
 * StockDayKLineSubChartsModelVolumeFlowMap, into Volume sub-chart states keyed by the given
 * sub-chart index. Each collect runs the upstream anew through the paired collector.
 */
package com.privovio.publicfeature.feature.common.view.klinesubcharts.stock.day

import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import com.github.mikephil.charting.data.BarEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StockDayKLineSubChartsModelVolumeFlowIndexedMap(
    private val upstream: Flow<List<BarEntry>>,
    private val typeIndex: Int,
) : Flow<Pair<Int, KLineSubChartUiState.Volume>> {

    override suspend fun collect(collector: FlowCollector<Pair<Int, KLineSubChartUiState.Volume>>) {
        upstream.collect(StockDayKLineSubChartsModelVolumeFlowIndexedMapCollector(collector, typeIndex))
    }
}
