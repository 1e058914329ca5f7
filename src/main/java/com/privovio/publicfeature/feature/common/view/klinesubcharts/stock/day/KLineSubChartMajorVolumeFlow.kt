/*
 * Narrows a stream of sub-chart states to its MajorVolume entries and delivers each one paired
 * with the fixed typeIndex. KLineSubChartMajorVolumeFlowCollector does the filtering and pairing.
 */
package com.privovio.publicfeature.feature.common.view.klinesubcharts.stock.day

import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * For data type is KLineSubChartUiState.MajorVolume
 */
internal class KLineSubChartMajorVolumeFlow(
    private val upstream: Flow<KLineSubChartUiState>,
    private val typeIndex: Int
) : Flow<Pair<Int, KLineSubChartUiState.MajorVolume>> {

    /**
     * Each collection runs upstream again through its own collector, so separate collectors never
     * share state.
     */
    override suspend fun collect(collector: FlowCollector<Pair<Int, KLineSubChartUiState.MajorVolume>>) {
        upstream.collect(
            KLineSubChartMajorVolumeFlowCollector(
                downstream = collector,
                typeIndex = typeIndex
            )
        )
    }
}
