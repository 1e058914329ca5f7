/*
 * Wraps an upstream chart-state flow so that each collection runs it through
 * KLineChartMaLinesCollector, producing states built by model.getMALists with the given counts.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.strategystyleindex

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class KLineChartMaLinesFlow(
    private val flow: Flow<KLineChartUiState>,
    private val model: StrategyStyleIndexKLineAndSubChartsModel,
    private val maCountList: List<Int>
) : Flow<KLineChartUiState> {
    override suspend fun collect(collector: FlowCollector<KLineChartUiState>) {
        // Each collect call starts a new collection of the upstream, and this class keeps no state
        // between collectors.
        flow
            .collect(
                KLineChartMaLinesCollector(
                    collector = collector,
                    model = model,
                    maCountList = maCountList
                )
            )
    }
}
