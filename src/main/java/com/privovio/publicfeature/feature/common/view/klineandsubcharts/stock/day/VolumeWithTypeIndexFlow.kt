/*
 * Wraps each upstream list of volume bars in a Volume sub-chart state and pairs it with a fixed
 * type index.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day

import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import com.github.mikephil.charting.data.BarEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class VolumeWithTypeIndexFlow(
    private val upstream: Flow<List<BarEntry>>,
    private val typeIndex: Int
) : Flow<Pair<Int, KLineSubChartUiState.Volume>> {

    override suspend fun collect(collector: FlowCollector<Pair<Int, KLineSubChartUiState.Volume>>) {
        // One pair is emitted per upstream list, empty lists included; with typeIndex 2, a list of
        // entries becomes (2, Volume(entries)).
        upstream.collect { entries ->
            val volume = KLineSubChartUiState.Volume(volumes = entries)
            collector.emit(
                typeIndex to volume
            )
        }
    }
}
