/*
 * Narrows a stream of sub-chart states to Kd states tagged with typeIndex, leaving the filtering
 * and rebuilding of each value to KdFlowMapNotNullCollector.
 */
package com.privovio.publicfeature.feature.common.view.klinesubcharts.stock.day

import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class KdFlowMapNotNull(
    private val upstream: Flow<KLineSubChartUiState>,
    private val typeIndex:Int
   ):Flow<Pair<Int,KLineSubChartUiState.Kd>>{
    override suspend fun collect(collector: FlowCollector<Pair<Int, KLineSubChartUiState.Kd>>) {
        // Every collect call starts a fresh upstream collection.
        upstream.collect(
            KdFlowMapNotNullCollector(collector,typeIndex)
        )
    }

}
