/*
 * Adds moving-average data to each chart state passing through and forwards the result, one state
 * out for each state in.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.week

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 對 K 線狀態補上 MA/EMA 後 emit。僅單一事件 transform。
 */
class KLineChartMaFlowCollector(
    private val collector: FlowCollector<KLineChartUiState>,
    private val model: StockWeekKLineAndSubChartsModel,
    private val maCountList: List<Int>,
    private val emaCountList: List<Int>
) : FlowCollector<KLineChartUiState> {
    override suspend fun emit(value: KLineChartUiState) {
        // The model receives the incoming state and both period lists and returns the state that
        // replaces it; the incoming value itself is never emitted.
        val newState = model.getMALists(
            value,
            maCountList,
            emaCountList
        )
        collector.emit(newState)
    }
}
