/*
 * Adapts a collector of indexed transaction-amount states so it can take plain bar lists. Each
 * list is wrapped as a TransactionAmount and paired with the fixed typeIndex.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.strategystyleindex

import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import kotlinx.coroutines.flow.FlowCollector

internal class StrategyStyleIndexTransactionAmountCollector(
    private val collector: FlowCollector<Pair<Int, KLineSubChartUiState.TransactionAmount>>,
    private val typeIndex: Int
) : FlowCollector<List<BarData>> {
    override suspend fun emit(value: List<BarData>) {
        collector.emit(typeIndex to KLineSubChartUiState.TransactionAmount(value))
    }
}
