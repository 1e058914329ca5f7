/*
 * Adapts a flow of strategy style index k-line use-case responses into a flow of chart states;
 * each collection collects the source once and routes every response through a
 * KLineChartMapCollector.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.strategystyleindex

import com.privovio.publicfeature.domain.usecase.klinechart.GetStrategyStyleIndexKLineChartUseCase
import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class KLineChartMapFlow(
    private val flow: Flow<GetStrategyStyleIndexKLineChartUseCase.Response>,
    private val model: StrategyStyleIndexKLineAndSubChartsModel
) : Flow<KLineChartUiState> {
    override suspend fun collect(collector: FlowCollector<KLineChartUiState>) {
        flow.collect(KLineChartMapCollector(collector = collector, model = model))
    }
}
