/*
 * Forwards the model's sub-chart pair flow, built from the index list and the shared main-chart
 * state flow, into the receiving collector.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.week

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.emitAll

/**
 * 依 list 與 KLine 主圖狀態取得 SubChart (Index, UiState) 的 Pair 流並全部 emit。
 */
internal suspend fun FlowCollector<Pair<Int, KLineSubChartUiState>>.emitKLineSubChartPairs(
    model: StockWeekKLineAndSubChartsModel,
    kLineChartFlow: SharedFlow<KLineChartUiState>,
    list: List<Int>
) {
    // emitAll suspends until the model's flow completes, so this call returns only after every
    // pair has been emitted, and any exception from that flow propagates to the caller.
    model.getKLineSubChartUiStatePairFlow(list, kLineChartFlow).let { flow ->
        emitAll(flow)
    }
}
