/*
 * Expands a list of requested sub-chart data types into a stream of keyed sub-chart UI states. The
 * model builds these from the shared k-line chart flow and one commodity id.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.emitAll

class LaunchKLineSubChartFlatMapTransform(
    private val model: StockDayKLineAndSubChartsModel,
    private val kLineChartFlow: SharedFlow<KLineChartUiState>,
    private val commodityId: String
) {
    /**
     * Each call builds a new pair flow from the model and forwards all of its items to the
     * collector. The call suspends until that inner flow completes, so a flow that never completes
     * keeps the call running until it is cancelled.
     */
    suspend operator fun invoke(collector: FlowCollector<Pair<Int, KLineSubChartUiState>>,
                                requestDataTypeList: List<Int>) {
        collector.emitAll(
            model.getKLineSubChartUiStatePairFlow(
                requestDataTypeList = requestDataTypeList,
                kLineChartFlow = kLineChartFlow,
                commodityId = commodityId
            )
        )
    }
}
