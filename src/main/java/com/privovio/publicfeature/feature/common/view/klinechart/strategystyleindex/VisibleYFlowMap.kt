/*
 * Turns each chart UI state from the upstream flow into a nullable float pair from the model's
 * getMaxAndMin, emitting every pair downstream in arrival order.
 */
package com.privovio.publicfeature.feature.common.view.klinechart.strategystyleindex

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Map value to target flow.
 */
internal class VisibleYFlowMap(
    private val upstream: Flow<KLineChartUiState>,
    private val model: StrategyStyleIndexKLineChartModel,
) : Flow<Pair<Float?, Float?>> {
    override suspend fun collect(collector: FlowCollector<Pair<Float?, Float?>>) {
        upstream.collect {
            // One emission goes out per upstream state, and an exception thrown here leaves
            // collect uncaught.
            model.getMaxAndMin(
                it
            ).also {
                collector.emit(it)
            }
        }
    }
}
