/*
 * Forwards the volume-diff chart's combined data flow for one commodity, requested with the dates
 * of a response's candlesticks, into a given collector.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day

import com.privovio.publicfeature.domain.usecase.klinechart.GetStockDayKLineChartUseCase
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class VolumeDiffFlatMapLatest(
    private val model: StockDayKLineAndSubChartsModel,
    private val commodityId: String
) {

    suspend fun emit(
        collector: FlowCollector<KLineSubChartUiState>,
        response: GetStockDayKLineChartUseCase.Response
    ) {
        // emitAll suspends until the chart's flow completes, so emit returns only after that flow
        // ends; dates keep candlestick order.
        collector.emitAll(model.volumeDiffChart.getCombinedData(
            commodityId,
            response.candlesticks.map { it.date }
        ))
    }
}
