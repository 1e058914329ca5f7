/*
 * Loads KD sub-chart states for one commodity, keyed by the dates of a day K-line response, and
 * forwards them to the calling collector.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day

import com.privovio.publicfeature.domain.usecase.klinechart.GetStockDayKLineChartUseCase.Response
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class KdCombinedDataEmitter(
    private val model: StockDayKLineAndSubChartsModel,
    private val commodityId: String,
) {
    /**
     * 取得KD的圖表資料
     */
    suspend fun FlowCollector<KLineSubChartUiState>.emitKdCombinedData(response: Response) {
        // One date per candlestick, kept in the response's order.
        val dates = response.candlesticks.map { it.date }
        model.kdChart.getCombinedData(commodityId = commodityId, dates).also {
            // emitAll collects the returned flow to completion, so this call suspends until that
            // flow ends and anything the caller emits afterward comes after every KD state.
            emitAll(it)
        }
    }
}
