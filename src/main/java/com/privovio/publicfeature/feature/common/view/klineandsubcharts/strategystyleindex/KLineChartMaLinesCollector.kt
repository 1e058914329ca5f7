/*
 * Maps each incoming chart state through model.getMALists with the fixed count list and forwards
 * the result downstream, one emission per input and in the same order.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.strategystyleindex

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.FlowCollector

class KLineChartMaLinesCollector<T>(
    private val collector: FlowCollector<KLineChartUiState>,
    private val model: StrategyStyleIndexKLineAndSubChartsModel,
    private val maCountList : List<Int>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // T is unconstrained, so a value of any other type fails this cast with
        // ClassCastException.
        val kLineChartUiState = value as KLineChartUiState
        val result = model.getMALists(
            kLineChartUiState = kLineChartUiState,
            maCountList = maCountList
        )
        collector.emit(result)
    }
}
