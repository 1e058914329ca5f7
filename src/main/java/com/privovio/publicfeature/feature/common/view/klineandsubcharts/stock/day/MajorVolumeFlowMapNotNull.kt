/*
 * Exposes MajorVolume sub-chart states from upstream as (typeIndex, MajorVolume) pairs and hands
 * the work for each value to MajorVolumeFlowMapNotNullCollector.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day

import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MajorVolumeFlowMapNotNull constructor(
    private val upstream: Flow<KLineSubChartUiState>,
    private val typeIndex: Int
) : Flow<Pair<kotlin.Int, KLineSubChartUiState.MajorVolume>> {

    /**
     * Collection is cold: each collect call subscribes to upstream again with a new collector
     * carrying the same typeIndex.
     */
    override suspend fun collect(collector: FlowCollector<Pair<kotlin.Int, KLineSubChartUiState.MajorVolume>>) =
        upstream.collect(MajorVolumeFlowMapNotNullCollector(collector, typeIndex))

}
