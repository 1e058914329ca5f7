/*
 * Wraps a k-line chart state flow so that each collection subscribes upstream through a
 * KLineChartMaCollector and yields states with moving averages added; it stays cold and does no
 * work until collected.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.strategystyleindex

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class KLineChartMaFlow(
    private val flow: Flow<KLineChartUiState>,
    private val model: StrategyStyleIndexKLineAndSubChartsModel,
    private val maCountList: List<Int>
) : Flow<KLineChartUiState> {
    override suspend fun collect(collector: FlowCollector<KLineChartUiState>) {
        flow.collect(KLineChartMaCollector(collector = collector, model = model, maCountList = maCountList))
    }
}
