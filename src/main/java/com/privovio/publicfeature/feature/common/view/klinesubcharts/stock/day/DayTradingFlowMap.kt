/*
 * Turns a flow of paired float lists into a flow of DayTrading states tagged with typeIndex,
 * leaving the conversion of each value to DayTradingFlowMapCollector.
 */
package com.privovio.publicfeature.feature.common.view.klinesubcharts.stock.day

import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DayTradingFlowMap(
    private val upstream:Flow<Pair<List<Float>, List<Float>>>,
    private val typeIndex:Int
):Flow<Pair<Int, KLineSubChartUiState.DayTrading>>{
    override suspend fun collect(collector: FlowCollector<Pair<Int, KLineSubChartUiState.DayTrading>>) {
        // Upstream is collected anew on every collect call.
        upstream.collect(
            DayTradingFlowMapCollector(collector,typeIndex)
        )
    }
}
