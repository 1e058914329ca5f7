/*
 * For each list of Ints it receives, asks the model for a flow of Int-keyed sub chart states built
 * from that list and the shared k-line chart flow, and forwards every value that flow emits
 * downstream.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.strategystyleindex

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.emitAll

/**
 * KLineSubChartFlatMapLatestTransform is the flatMapLatest transform used by launchKLineSubChartMapFlow.
 */
internal class KLineSubChartFlatMapLatestTransform(
    private val model: StrategyStyleIndexKLineAndSubChartsModel,
    private val kLineChartFlow: SharedFlow<KLineChartUiState>
) {

    suspend operator fun invoke(
        collector: FlowCollector<Pair<Int, KLineSubChartUiState>>,
        list: List<Int>
    ) {
        // emitAll suspends until the model's flow completes, so this call lasts as long as that
        // flow.
        model.getKLineSubChartUiStatePairFlow(
            list,
            kLineChartFlow
        ).let { flow ->
            collector.emitAll(flow)
        }
    }
}
