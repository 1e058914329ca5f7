/*
 * MaxAndMinFlow collects the state flow through a MaxAndMinCollector backed by the model, and
 * getVisibleYFlow appends a catch so that a failure produces a (null, null) range.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.strategystyleindex

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

private class MaxAndMinFlow(
    private val upstream: Flow<KLineChartUiState>,
    private val model: StrategyStyleIndexKLineAndSubChartsModel,
) : Flow<Pair<Float?, Float?>> {
    override suspend fun collect(collector: FlowCollector<Pair<Float?, Float?>>) {
        upstream.collect(MaxAndMinCollector(collector, model))
    }
}

/**
 * 取得 y 軸最大＆最小值
 */
fun getVisibleYFlow(
    upstream: Flow<KLineChartUiState>,
    model: StrategyStyleIndexKLineAndSubChartsModel,
): Flow<Pair<Float?, Float?>> {
    // The catch covers the upstream, the cast and getMaxAndMin, but not exceptions thrown by the
    // final collector; after emitting (null, null) the flow completes, so no later states are
    // processed.
    return MaxAndMinFlow(
        upstream = upstream,
        model = model
    ).catch(
        action = VisibleYFlowCatchHandler::invoke
    )
}
