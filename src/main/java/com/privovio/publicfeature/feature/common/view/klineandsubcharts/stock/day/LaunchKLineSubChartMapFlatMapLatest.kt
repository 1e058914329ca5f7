package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.emitAll

/**
 * 將 [KLineChartUiState] 需要顯示的子圖轉換成 [KLineSubChartUiState]
 *
 * @receiver [FlowCollector]
 * @param list 子圖 id
 * @param model [StockDayKLineAndSubChartsModel]
 * @param kLineChartFlow 提供 [KLineChartUiState] 的 [SharedFlow]
 */
internal suspend fun FlowCollector<Pair<Int, KLineSubChartUiState>>.launchKLineSubChartMapFlatMapLatest(
    list: List<Int>,
    model: StockDayKLineAndSubChartsModel,
    kLineChartFlow: SharedFlow<KLineChartUiState>
) {
    // emitAll suspends until the model's flow completes and forwards each pair of sub-chart id and
    // state in order. list is passed through unchanged.
    emitAll(
        model
            .getKLineSubChartUiStatePairFlow(
                list,
                kLineChartFlow
            )
    )
}
