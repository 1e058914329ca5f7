/*
 * Receives bar and line entry lists, packs them into a DayTrading state and emits it downstream
 * paired with the type index held from construction.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day

import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState.DayTrading
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import kotlinx.coroutines.flow.FlowCollector

/**
 * 當沖+類型
 */
internal class DayTradingTypedPairFlowCollector(
    private val unsafeFlow: FlowCollector<Pair<Int, DayTrading>>,
    private val typeIndex: Int,
) : FlowCollector<Pair<List<BarEntry>, List<Entry>>> {
    override suspend fun emit(value: Pair<List<BarEntry>, List<Entry>>) {
        // Lists are passed in the pair's order, bars first and line second; swapping them would
        // swap what DayTrading receives.
        val result = DayTrading(value.first, value.second)
        unsafeFlow.emit(Pair(typeIndex, result))
    }
}
