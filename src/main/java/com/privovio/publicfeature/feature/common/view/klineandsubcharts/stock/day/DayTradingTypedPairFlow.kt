/*
 * Wraps each bar-and-line pair from an upstream flow as a DayTrading sub-chart state tagged with a
 * fixed type index, by collecting the upstream through a DayTradingTypedPairFlowCollector on each
 * collect.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day

import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState.DayTrading
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 當沖+類型
 */
internal class DayTradingTypedPairFlow(
    private val flow: Flow<Pair<List<BarEntry>, List<Entry>>>,
    private val typeIndex: Int,
) : Flow<Pair<Int, DayTrading>> {
    override suspend fun collect(collector: FlowCollector<Pair<Int, DayTrading>>) {
        // The typeIndex fixed at construction goes to each new collector, so every emitted pair
        // carries that same index.
        flow.collect(DayTradingTypedPairFlowCollector(collector, typeIndex))
    }
}
