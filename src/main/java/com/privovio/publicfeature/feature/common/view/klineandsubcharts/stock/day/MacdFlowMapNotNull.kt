/*
 * Turns a flow of mixed sub-chart states into a flow of (typeIndex, Macd) pairs.
 * MacdFlowMapNotNullCollector does the filtering and tagging for each value.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day

import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MacdFlowMapNotNull constructor(
    private val upstream: Flow<KLineSubChartUiState>,
    private val typeIndex: Int
) : Flow<Pair<kotlin.Int, KLineSubChartUiState.Macd>> {

    /**
     * Nothing runs until collect is called, and every call collects upstream again.
     */
    override suspend fun collect(collector: FlowCollector<Pair<kotlin.Int, KLineSubChartUiState.Macd>>) =
        upstream.collect(MacdFlowMapNotNullCollector(collector, typeIndex))

}
