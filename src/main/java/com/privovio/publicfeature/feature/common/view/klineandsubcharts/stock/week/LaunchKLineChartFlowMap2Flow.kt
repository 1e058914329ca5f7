/*
 * Acts as a second hand-written map over chart state. Collecting it collects the upstream flow
 * through a collector that runs the model's MA list step with the given counts.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.week

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LaunchKLineChartFlowMap2Flow(
    private val flow: Flow<KLineChartUiState>,
    private val model: StockWeekKLineAndSubChartsModel,
    private val maCountList: List<Int>
) : Flow<KLineChartUiState> {
    override suspend fun collect(collector: FlowCollector<KLineChartUiState>) {
        // No catch is applied here, so an exception from upstream or from the model propagates to
        // whoever collects this flow.
        flow.collect(
            LaunchKLineChartFlowMap2Collector(
                collector = collector,
                model = model,
                maCountList = maCountList
            )
        )
    }
}
