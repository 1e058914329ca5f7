/*
 * Wraps a flow of chart UI states so each state is extended with moving-average data. Its input
 * type matches the output of LaunchKLineChartFlowMap, so the two can be chained.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LaunchKLineChartMaFlow(
    private val flow: Flow<KLineChartUiState>,
    private val model: StockDayKLineAndSubChartsModel,
    private val maCountList: List<Int>,
    private val emaCountList: List<Int>
) : Flow<KLineChartUiState> {

    /**
     * Each collection starts a new upstream collection with a new LaunchKLineChartMaCollector,
     * which holds the same MA and EMA lists.
     */
    override suspend fun collect(collector: FlowCollector<KLineChartUiState>) {
        flow.collect(
            LaunchKLineChartMaCollector(
                collector = collector,
                model = model,
                maCountList = maCountList,
                emaCountList = emaCountList
            )
        )
    }
}
