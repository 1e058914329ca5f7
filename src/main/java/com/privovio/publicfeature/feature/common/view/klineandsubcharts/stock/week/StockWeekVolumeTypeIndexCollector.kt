/*
 * Wraps each emitted bar list in a Volume sub-chart state and pairs it with a fixed sub-chart
 * position before passing it on.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.week

import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import com.github.mikephil.charting.data.BarEntry
import kotlinx.coroutines.flow.FlowCollector

class StockWeekVolumeTypeIndexCollector<in T>(
    private val collector: FlowCollector<Pair<Int, KLineSubChartUiState.Volume>>,
    private val typeIndex: Int
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // At runtime only the List type is checked; the element types are not.
        @Suppress("UNCHECKED_CAST")
        val newValue = KLineSubChartUiState.Volume(value as List<BarEntry>)
        val typePair = typeIndex to newValue

        collector.emit(typePair)
    }
}
