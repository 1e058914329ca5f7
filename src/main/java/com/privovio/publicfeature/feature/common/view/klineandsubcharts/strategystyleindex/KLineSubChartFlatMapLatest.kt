/*
 * Acts as a transform block that takes a list of transaction amount counts, asks the model for the
 * matching sub-chart pair flow built on the shared chart flow, and relays every pair.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.strategystyleindex

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.emitAll

class KLineSubChartFlatMapLatest(
    private val model: StrategyStyleIndexKLineAndSubChartsModel,
    private val kLineChartFlow: SharedFlow<KLineChartUiState>,
) {
    suspend operator fun invoke(
        collector: FlowCollector<Pair<Int, KLineSubChartUiState>>,
        value: List<Int>
    ) {
        val pairFlow = model.getKLineSubChartUiStatePairFlow(
            maCountListOfTransactionAmount = value,
            kLineChartFlow = kLineChartFlow,
        )
        // emitAll suspends until pairFlow completes, so this call returns only when that flow ends
        // or is cancelled.
        collector.emitAll(pairFlow)
    }
}
