/*
 * Per-value step behind StockDayKLineSubChartsModelVolumeDiffFlowMapNotNull; it forwards tagged
 * VolumeDiff states downstream.
 */
package com.privovio.publicfeature.feature.common.view.klinesubcharts.stock.day

import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import kotlinx.coroutines.flow.FlowCollector

class StockDayKLineSubChartsModelVolumeDiffFlowMapNotNullCollector<T>(
    private val collector: FlowCollector<Pair<Int, KLineSubChartUiState.VolumeDiff>>,
    private val typeIndex: Int,
) : FlowCollector<T> {

    /**
     * A null or non-VolumeDiff value fails the safe cast, so nothing is emitted. Otherwise only
     * volumeDiffs is copied, and any other VolumeDiff properties take their constructor defaults.
     */
    override suspend fun emit(value: T) {
        (value as? KLineSubChartUiState.VolumeDiff)
            ?.let { KLineSubChartUiState.VolumeDiff(volumeDiffs = it.volumeDiffs) }
            ?.let { typeIndex to it }
            ?.also { collector.emit(it) }
    }
}
