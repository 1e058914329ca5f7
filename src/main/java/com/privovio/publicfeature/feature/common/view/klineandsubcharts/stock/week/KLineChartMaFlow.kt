/*
 * Wraps a chart-state flow so every state from it passes through the MA/EMA collector before it
 * reaches the caller.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.week

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 將 K 線 UI Flow 透過 Collector 補上 MA/EMA 後輸出。
 * 使用 [KLineChartMaFlowCollector] 做單一事件 transform。
 */
class KLineChartMaFlow(
    private val source: Flow<KLineChartUiState>,
    private val model: StockWeekKLineAndSubChartsModel,
    private val maCountList: List<Int>,
    private val emaCountList: List<Int>
) : Flow<KLineChartUiState> {
    override suspend fun collect(collector: FlowCollector<KLineChartUiState>) {
        // Each call to collect collects the source again, through a new collector built from the
        // caller's collector, the model and the two period lists given at construction.
        source.collect(
            KLineChartMaFlowCollector(
                collector,
                model,
                maCountList,
                emaCountList
            )
        )
    }
}
