/*
 * Converts each upstream value into a DayTrading state paired with typeIndex and forwards it
 * downstream.
 */
package com.privovio.publicfeature.feature.common.view.klinesubcharts.stock.day

import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import kotlinx.coroutines.flow.FlowCollector

class DayTradingFlowMapCollector<T>(
    private val downstream:FlowCollector<Pair<Int, KLineSubChartUiState.DayTrading>>,
    private val typeIndex:Int,
):FlowCollector<T>{
    override suspend fun emit(value: T) {
        // The first list becomes the amount series and the second the foreign series, in that
        // order.
        val amount = (value as Pair<List<Float>, List<Float>>).first
        val foreign = (value as Pair<List<Float>, List<Float>>).second
        downstream.emit(typeIndex to KLineSubChartUiState.DayTrading(amount,foreign))
    }
}
