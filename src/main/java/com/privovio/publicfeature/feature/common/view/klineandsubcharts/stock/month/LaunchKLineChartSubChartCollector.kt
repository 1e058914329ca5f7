/*
 * Adapts a downstream collector: each incoming chart UI state is replaced by what the model
 * computes from it and the MA and EMA count lists.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.month

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState

import kotlinx.coroutines.flow.FlowCollector

internal class LaunchKLineChartSubChartCollector(
    private val collector: FlowCollector<KLineChartUiState>,
    private val model: StockMonthKLineAndSubChartsModel,
    private val maCountList: List<Int>,
    private val emaCountList: List<Int>
) : FlowCollector<KLineChartUiState> {
    override suspend fun emit(value: KLineChartUiState) {
        // The same two lists are reused for every state.
        collector.emit(
            model.getMALists(value, maCountList, emaCountList)
        )
    }
}
