/*
 * For each UI state, asks the shared model for the y-axis max and min and emits that pair
 * downstream unchanged.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.strategystyleindex

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.FlowCollector

internal class MaxAndMinCollector<T>(
    private val downstream: FlowCollector<Pair<Float?, Float?>>,
    private val model: StrategyStyleIndexKLineAndSubChartsModel,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val kLineChartUiState = value as KLineChartUiState
        // Either bound may be null, and anything thrown here reaches the catch in getVisibleYFlow.
        val range = model.getMaxAndMin(kLineChartUiState)
        downstream.emit(range)
    }
}
