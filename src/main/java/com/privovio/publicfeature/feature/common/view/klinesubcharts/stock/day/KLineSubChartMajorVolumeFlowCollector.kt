/*
 * Sends only the MajorVolume states from upstream to the downstream collector, each rebuilt and
 * paired with typeIndex.
 */
package com.privovio.publicfeature.feature.common.view.klinesubcharts.stock.day

import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState

import kotlinx.coroutines.flow.FlowCollector

/**
 * For data type is KLineSubChartUiState.MajorVolume
 */
internal class KLineSubChartMajorVolumeFlowCollector(
    private val downstream: FlowCollector<Pair<Int, KLineSubChartUiState.MajorVolume>>,
    private val typeIndex: Int
) : FlowCollector<KLineSubChartUiState> {

    override suspend fun emit(value: KLineSubChartUiState) {
        // States that are not MajorVolume are skipped with no emission.
        if (value is KLineSubChartUiState.MajorVolume) {
            // The new instance is built from majorVolumes only.
            val data = KLineSubChartUiState.MajorVolume(
                majorVolumes = value.majorVolumes
            )
            // For example, with typeIndex 2 each MajorVolume reaches downstream as (2, data), in
            // upstream order.
            downstream.emit(typeIndex to data)
        }
    }
}
