/*
 * Streams major-volume sub-chart states for one commodity into the calling collector, restricted
 * to the dates in a fetched day-candlestick response.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day

import com.privovio.publicfeature.domain.usecase.klinechart.GetStockDayKLineChartUseCase
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

suspend fun FlowCollector<KLineSubChartUiState>.emitMajorVolumeCombinedData(
    model: StockDayKLineAndSubChartsModel,
    commodityId: String,
    response: GetStockDayKLineChartUseCase.Response
) = emitAll(
    model.majorVolumeChart.getCombinedData(
        commodityId,
        displayRange = response.candlesticks.map { it.date }
    )
)
