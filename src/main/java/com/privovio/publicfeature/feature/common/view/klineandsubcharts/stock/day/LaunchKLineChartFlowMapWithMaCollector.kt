package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 依 ma 的 count list 加上 MA 線的 Flow Collector
 *
 * @property collector 輸出 [KLineChartUiState] 的 Flow Collector
 * @property model [StockDayKLineAndSubChartsModel]
 * @property maCountList 加上 ma 的 count list
 */
internal class LaunchKLineChartFlowMapWithMaCollector(
    private val collector: FlowCollector<KLineChartUiState>,
    private val model: StockDayKLineAndSubChartsModel,
    private val maCountList: List<Int>
) : FlowCollector<KLineChartUiState> {
    override suspend fun emit(value: KLineChartUiState) {
        // MA lines are added to the state built so far. maCountList is passed on as given, so its
        // order, duplicates and emptiness are left to getMALists.
        val result = model
            .getMALists(value, maCountList)
        collector.emit(result)
    }
}
