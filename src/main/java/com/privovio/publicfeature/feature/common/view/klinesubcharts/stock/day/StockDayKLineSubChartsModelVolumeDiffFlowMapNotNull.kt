/*
 * Narrows an upstream flow of sub-chart states to VolumeDiff values, each rebuilt and paired with
 * this sub-chart's index. The flow is cold, so each collect starts the upstream again.
 */
package com.privovio.publicfeature.feature.common.view.klinesubcharts.stock.day

import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 轉換成 [KLineSubChartUiState.VolumeDiff],目的是濾出 null 的值,以及將所有的屬性重新賦予預設值
 *
 */
class StockDayKLineSubChartsModelVolumeDiffFlowMapNotNull(
    private val upstream: Flow<KLineSubChartUiState>,
    private val typeIndex: Int,
) : Flow<Pair<Int, KLineSubChartUiState.VolumeDiff>> {

    override suspend fun collect(collector: FlowCollector<Pair<Int, KLineSubChartUiState.VolumeDiff>>) {
        // Every upstream value passes through the collector, which drops states that are not
        // VolumeDiff.
        upstream.collect(StockDayKLineSubChartsModelVolumeDiffFlowMapNotNullCollector(collector, typeIndex))
    }
}
