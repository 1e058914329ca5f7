/*
 * Filters sub-chart states down to Macd values, copies each into a fresh Macd and forwards it to
 * downstream tagged with a fixed typeIndex.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day

import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import kotlinx.coroutines.flow.FlowCollector

internal class MacdFlowMapNotNullCollector<T>(
    private val downstream: FlowCollector<Pair<kotlin.Int, KLineSubChartUiState.Macd>>,
    private val typeIndex: Int
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Example: with typeIndex 2, a Macd value becomes (2, a Macd with the same difMacds, difs
        // and macds), while any other state maps to null.
        val result: Pair<kotlin.Int, KLineSubChartUiState.Macd>? = when (value) {

            is KLineSubChartUiState.Macd -> {
                typeIndex to KLineSubChartUiState.Macd(
                    difMacds = value.difMacds,
                    difs = value.difs,
                    macds = value.macds
                )
            }

            else -> null

        }

        // Null results are dropped silently, so non-Macd states neither reach downstream nor raise
        // an error.
        if (result != null) {
            downstream.emit(result)
        }
    }

}
