/*
 * Narrows a stream of sub-chart states to its Macd entries and delivers each one paired with the
 * fixed typeIndex. KLineSubChartMacdFlowCollector does the filtering and pairing.
 */
package com.privovio.publicfeature.feature.common.view.klinesubcharts.stock.day

import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * For data type is KLineSubChartUiState.Macd
 */
internal class KLineSubChartMacdFlow(
    private val upstream: Flow<KLineSubChartUiState>,
    private val typeIndex: Int
) : Flow<Pair<Int, KLineSubChartUiState.Macd>> {

    /**
     * Each call starts a new upstream collection with a new collector, so separate collectors
     * share no state.
     */
    override suspend fun collect(collector: FlowCollector<Pair<Int, KLineSubChartUiState.Macd>>) {
        upstream.collect(
            KLineSubChartMacdFlowCollector(
                downstream = collector,
                typeIndex = typeIndex
            )
        )
    }
}
