/*
 * Wraps a flow of chart states so that collecting it yields, per state, the max/min pair that the
 * model computes for that state's visible range.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState

import kotlin.Pair

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow mapping to calculate chart max/min
 */
internal class VisibleYFlowMap2(
    private val unsafeTransformInlined: Flow<KLineChartUiState>,
    private val model: StockDayKLineAndSubChartsModel
) : Flow<Pair<Float?, Float?>> {
    /**
     * Each collect subscribes upstream again with a new collector bound to this downstream;
     * nothing is shared between collections.
     */
    override suspend fun collect(
        collector: FlowCollector<Pair<Float?, Float?>>
    ) {
        unsafeTransformInlined.collect(
            VisibleYFlowMap2Collector(
                unsafeFlow = collector,
                model = model
            )
        )
    }
}
