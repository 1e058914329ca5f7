/*
 * Turns a flow of bar lists into a flow of (typeIndex, TransactionAmount) pairs by collecting the
 * upstream through the adapter collector.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.strategystyleindex

import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StrategyStyleIndexTransactionAmountFlow(
    private val upstream: Flow<List<BarData>>,
    private val typeIndex: Int
) : Flow<Pair<Int, KLineSubChartUiState.TransactionAmount>> {
    /**
     * Each call collects the upstream again, so this flow is cold and adds no sharing. Emissions
     * run in the caller's coroutine without buffering, so order and timing pass through unchanged.
     */
    override suspend fun collect(collector: FlowCollector<Pair<Int, KLineSubChartUiState.TransactionAmount>>) {
        upstream.collect(StrategyStyleIndexTransactionAmountCollector(collector, typeIndex))
    }
}
