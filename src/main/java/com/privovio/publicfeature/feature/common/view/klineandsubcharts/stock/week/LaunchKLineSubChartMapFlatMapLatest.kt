/*
 * Holds the body of a flatMapLatest-style step. Given an Int list, it emits every index and sub
 * chart pair from the flow the model builds over the shared chart state flow.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.week

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.emitAll

internal class LaunchKLineSubChartMapFlatMapLatest(
    private val model: StockWeekKLineAndSubChartsModel,
    private val kLineChartFlow: SharedFlow<KLineChartUiState>
) {
    suspend operator fun invoke(
        collector: FlowCollector<Pair<Int, KLineSubChartUiState>>,
        list: List<Int>
    ) {
        // emitAll suspends until the model's flow completes or the calling coroutine is cancelled.
        collector.emitAll(model.getKLineSubChartUiStatePairFlow(list, kLineChartFlow))
    }
}
