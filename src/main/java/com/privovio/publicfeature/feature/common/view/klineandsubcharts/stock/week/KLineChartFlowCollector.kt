/*
 * Turns each weekly K-line response into one chart UI state and forwards it downstream, so the
 * wrapping flow emits one state for every response it receives.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.week

import com.privovio.publicfeature.domain.usecase.klinechart.GetStockWeekKLineChartUseCase
import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 將 [GetStockWeekKLineChartUseCase.Response] 映射為 [KLineChartUiState] 並 emit。
 * 僅做單一事件 transform。
 */
class KLineChartFlowCollector(
    private val collector: FlowCollector<KLineChartUiState>,
    private val model: StockWeekKLineAndSubChartsModel
) : FlowCollector<GetStockWeekKLineChartUseCase.Response> {
    override suspend fun emit(value: GetStockWeekKLineChartUseCase.Response) {
        // Only the response's candlesticks are read, and the state the model returns from them is
        // what gets forwarded.
        val newState = model.getCandlesticksAndXLabels(value.candlesticks)
        collector.emit(newState)
    }
}
