package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 依 ma 的 count list 加上 MA 線的 Flow
 *
 * @property flow 提供 [KLineChartUiState] 的 Flow
 * @property model [StockDayKLineAndSubChartsModel]
 * @property maCountList 加上 ma 的 count list
 */
internal class LaunchKLineChartFlowMapWithMaFlow(
    private val flow: Flow<KLineChartUiState>,
    private val model: StockDayKLineAndSubChartsModel,
    private val maCountList: List<Int>
) : Flow<KLineChartUiState> {
    override suspend fun collect(collector: FlowCollector<KLineChartUiState>) {
        // Every collect wraps the downstream collector with the same maCountList, so each
        // subscriber gets MA lines for the same counts.
        flow.collect(
            LaunchKLineChartFlowMapWithMaCollector(collector, model, maCountList)
        )
    }
}
