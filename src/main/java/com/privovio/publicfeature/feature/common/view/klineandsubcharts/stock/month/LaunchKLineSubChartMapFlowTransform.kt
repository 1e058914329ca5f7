/*
 * Acts as a transform from an integer list to indexed sub-chart UI states: it asks the model for a
 * pair flow built over the shared chart flow and forwards every pair downstream.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.month

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.emitAll

internal class LaunchKLineSubChartMapFlowTransform(
    private val model: StockMonthKLineAndSubChartsModel,
    private val kLineChartFlow: SharedFlow<KLineChartUiState>,
) : suspend FlowCollector<Pair<Int, KLineSubChartUiState>>.(List<Int>) -> Unit {

    override suspend fun invoke(
        collector: FlowCollector<Pair<Int, KLineSubChartUiState>>,
        list: List<Int>
    ) {
        val statePairFlow = model.getKLineSubChartUiStatePairFlow(
            list,
            kLineChartFlow
        )
        // Suspends until the pair flow completes; its errors propagate to the caller.
        collector.emitAll(statePairFlow)
    }

}
