package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.week

import com.privovio.publicfeature.domain.usecase.klinechart.GetStockWeekKLineChartUseCase
import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 將 API 回傳的 [GetStockWeekKLineChartUseCase.Response] Flow 透過 Collector 轉成 K 線 UI Flow。
 * 使用 [KLineChartFlowCollector] 做單一事件 transform。
 */
class KLineChartFlow(
    private val source: Flow<GetStockWeekKLineChartUseCase.Response>,
    private val model: StockWeekKLineAndSubChartsModel
) : Flow<KLineChartUiState> {
    override suspend fun collect(collector: FlowCollector<KLineChartUiState>) {
        // Each collect call wraps the downstream collector anew and collects source again, so this
        // flow is cold and repeats the upstream work per collector.
        source.collect(KLineChartFlowCollector(collector, model))
    }
}
