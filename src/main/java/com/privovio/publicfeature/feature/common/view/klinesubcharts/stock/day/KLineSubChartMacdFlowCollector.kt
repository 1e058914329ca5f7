/*
 * Takes each upstream sub-chart state, skips anything that is not Macd, and sends a newly built
 * Macd paired with typeIndex to the downstream collector.
 */
package com.privovio.publicfeature.feature.common.view.klinesubcharts.stock.day

import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState

import kotlinx.coroutines.flow.FlowCollector

/**
 * For data type is KLineSubChartUiState.Macd
 */
internal class KLineSubChartMacdFlowCollector(
    private val downstream: FlowCollector<Pair<Int, KLineSubChartUiState.Macd>>,
    private val typeIndex: Int
) : FlowCollector<KLineSubChartUiState> {

    override suspend fun emit(value: KLineSubChartUiState) {
        // Other state types are dropped without any emission, so downstream only ever sees Macd
        // values.
        if (value is KLineSubChartUiState.Macd) {
            // Only difs, macds and difMacds are passed into the new instance.
            val data = KLineSubChartUiState.Macd(
                difs = value.difs,
                macds = value.macds,
                difMacds = value.difMacds
            )
            // For example, with typeIndex 1 each Macd reaches downstream as (1, data), in upstream
            // order.
            downstream.emit(typeIndex to data)
        }
    }
}
