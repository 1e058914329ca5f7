/*
 * Wraps a chart-state flow so each collection passes every state through VisibleYCollector,
 * yielding copies that keep only candlesticks, MA lists and visible indexes.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.strategystyleindex

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VisibleYFlow(
    private val flow: Flow<KLineChartUiState>
) : Flow<KLineChartUiState> {
    override suspend fun collect(collector: FlowCollector<KLineChartUiState>) {
        flow
            .collect(
                VisibleYCollector(
                    collector = collector
                )
            )
    }
}
