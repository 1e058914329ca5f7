/*
 * Wraps a flow of volume bar lists so that each list is emitted as a sub-chart volume state,
 * paired with the fixed type index given at construction.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.month

import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import com.github.mikephil.charting.data.BarEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class IndexedVolumeFlow(
    private val upstream: Flow<List<BarEntry>>,
    private val typeIndex: Int
) : Flow<Pair<Int, KLineSubChartUiState.Volume>> {

    override suspend fun collect(collector: FlowCollector<Pair<Int, KLineSubChartUiState.Volume>>) =
        upstream.collect {
            val uiData = KLineSubChartUiState.Volume(volumes = it)
            // Each upstream emission yields exactly one pair, so its key never changes over the
            // life of the flow.
            collector.emit(typeIndex to uiData)
        }

}
