/*
 * Adapts a flow of use-case responses into a flow of chart states; each collect attaches a fresh
 * KLineChartResponseCollector, so every response yields exactly one state built from its
 * candlesticks.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.strategystyleindex

import com.privovio.publicfeature.domain.usecase.klinechart.GetStrategyStyleIndexKLineChartUseCase
import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class KLineChartResponseFlow(
    private val flow: Flow<GetStrategyStyleIndexKLineChartUseCase.Response>,
    private val model: StrategyStyleIndexKLineAndSubChartsModel
) : Flow<KLineChartUiState> {
    override suspend fun collect(collector: FlowCollector<KLineChartUiState>) {
        // No catch is applied here, so upstream errors and cancellation reach the caller of
        // collect unchanged.
        flow
            .collect(
                KLineChartResponseCollector(
                    collector = collector,
                    model = model
                )
            )
    }
}
