/*
 * Maps each upstream k-line chart state to one carrying moving averages for maCountList, as
 * computed by the model, and re-emits it downstream in the same order.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.strategystyleindex

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.FlowCollector

internal class KLineChartMaCollector<T>(
    private val collector: FlowCollector<KLineChartUiState>,
    private val model: StrategyStyleIndexKLineAndSubChartsModel,
    private val maCountList: List<Int>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any value of another type throws ClassCastException here.
        val state = value as KLineChartUiState
        val result = model.getMALists(state, maCountList)
        collector.emit(result)
    }
}
