/*
 * Streams MACD sub-chart states for one commodity into the calling collector, limited to the dates
 * of a fetched day-candlestick response.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day

import com.privovio.publicfeature.domain.usecase.klinechart.GetStockDayKLineChartUseCase
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

suspend fun FlowCollector<KLineSubChartUiState>.emitMacdCombinedData(
    model: StockDayKLineAndSubChartsModel,
    commodityId: String,
    response: GetStockDayKLineChartUseCase.Response
) = emitAll(
    model.macdChart.getCombinedData(
        commodityId,
        displayRange = response.candlesticks.map { it.date }
    )
)
