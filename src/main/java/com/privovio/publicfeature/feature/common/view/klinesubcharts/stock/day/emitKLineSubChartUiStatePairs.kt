/*
 * Sends every pair from the model's getKLineSubChartUiStatePairFlow into the given collector. That
 * flow is built from the response list, the shared K-line flow and the commodity id.
 */
package com.privovio.publicfeature.feature.common.view.klinesubcharts.stock.day

import com.privovio.publicfeature.domain.usecase.klinechart.GetStockDayKLineChartUseCase
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.emitAll

private suspend fun StockDayKLineSubChartsModel.emitKLineSubChartUiStatePairs(
    collector: FlowCollector<Pair<Int, KLineSubChartUiState>>,
    list: List<GetStockDayKLineChartUseCase.Response>,
    kLineChartFlow: SharedFlow<GetStockDayKLineChartUseCase.Response>,
    commodityId: String
) {
    // emitAll suspends until the inner flow completes, so this call returns only after every pair
    // is emitted or the flow throws.
    collector.emitAll(
        getKLineSubChartUiStatePairFlow(
            list,
            kLineChartFlow,
            commodityId
        )
    )
}
