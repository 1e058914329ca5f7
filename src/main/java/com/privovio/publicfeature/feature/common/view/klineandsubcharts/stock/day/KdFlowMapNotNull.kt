/*
 * Wraps a sub-chart state flow so that collectors receive index-tagged Kd pairs produced through
 * KdFlowMapNotNullCollector.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day

import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class KdFlowMapNotNull constructor(
    private val upstream: Flow<KLineSubChartUiState>,
    private val typeIndex: Int
) : Flow<Pair<kotlin.Int, KLineSubChartUiState.Kd>> {

    /**
     * Each collect call starts a fresh collection of upstream, and each one gets a new wrapping
     * collector carrying the same typeIndex.
     */
    override suspend fun collect(collector: FlowCollector<Pair<kotlin.Int, KLineSubChartUiState.Kd>>) =
        upstream.collect(KdFlowMapNotNullCollector(collector, typeIndex))

}
