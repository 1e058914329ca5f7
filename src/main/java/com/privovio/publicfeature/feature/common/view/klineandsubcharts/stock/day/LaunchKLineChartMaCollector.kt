/*
 * Receives chart UI states and emits each one after the model has computed MA and EMA lines for
 * it.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.FlowCollector

class LaunchKLineChartMaCollector<T>(
    private val collector: FlowCollector<KLineChartUiState>,
    private val model: StockDayKLineAndSubChartsModel,
    private val maCountList: List<Int>,
    private val emaCountList: List<Int>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // A value that is not a KLineChartUiState fails this cast with ClassCastException.
        value as KLineChartUiState
        // The fixed period lists from construction are used for every incoming state, and the
        // state returned by getMALists is what gets emitted.
        model.getMALists(
            dataState = value,
            maCountList = maCountList,
            emaCountList = emaCountList
        ).also {
            collector.emit(it)
        }
    }
}
