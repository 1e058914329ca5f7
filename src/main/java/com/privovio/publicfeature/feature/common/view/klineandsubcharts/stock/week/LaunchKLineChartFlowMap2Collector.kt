/*
 * Passes each chart state through the model's getMALists with the stored count list and emits the
 * result downstream.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.week

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.FlowCollector

internal class LaunchKLineChartFlowMap2Collector(
    private val collector: FlowCollector<KLineChartUiState>,
    private val model: StockWeekKLineAndSubChartsModel,
    private val maCountList: List<Int>
) : FlowCollector<KLineChartUiState> {
    override suspend fun emit(value: KLineChartUiState) {
        // The same maCountList is used for every value, and the list is handed to the model as it
        // stands, even when it is empty.
        val result = model.getMALists(value, maCountList)
        collector.emit(result)
    }
}
