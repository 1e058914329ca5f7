/*
 * Wraps each bar list in a Volume state and emits it paired with the sub-chart index, one output
 * per input.
 */
package com.privovio.publicfeature.feature.common.view.klinesubcharts.stock.day

import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import com.github.mikephil.charting.data.BarEntry
import kotlinx.coroutines.flow.FlowCollector

class StockDayKLineSubChartsModelVolumeFlowIndexedMapCollector<T>(
    private val collector: FlowCollector<Pair<Int, KLineSubChartUiState.Volume>>,
    private val typeIndex: Int,
) : FlowCollector<T> {

    /**
     * The cast checks only that the value is a List: a non-list throws ClassCastException, and
     * element types are not checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        (value as List<BarEntry>)
            .let { KLineSubChartUiState.Volume(it) }
            .let { typeIndex to it }
            .also { collector.emit(it) }
    }
}
