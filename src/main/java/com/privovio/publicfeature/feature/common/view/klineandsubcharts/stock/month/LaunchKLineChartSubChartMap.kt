/*
 * Wraps a chart UI state flow as a cold flow that passes each upstream state, with the MA and EMA
 * count lists, to the model and emits its result.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.month

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LaunchKLineChartSubChartMap(
    private val flow: Flow<KLineChartUiState>,
    private val model: StockMonthKLineAndSubChartsModel,
    private val maCountList: List<Int>,
    private val emaCountList: List<Int>
) : Flow<KLineChartUiState> {

    override suspend fun collect(collector: FlowCollector<KLineChartUiState>) {
        // Each collection re-collects the source, so the model runs again per collector.
        flow.collect(
            LaunchKLineChartSubChartCollector(
                collector = collector,
                model = model,
                maCountList = maCountList,
                emaCountList = emaCountList
            )
        )
    }
}
