/*
 * Filters an upstream sub-chart state flow down to its VolumeDiff states and tags each one with a
 * fixed type index.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day

import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class VolumeDiffMapNotNull(
    private val upstream: Flow<KLineSubChartUiState>,
    private val typeIndex: Int
) : Flow<Pair<Int, KLineSubChartUiState.VolumeDiff>> {

    override suspend fun collect(collector: FlowCollector<Pair<Int, KLineSubChartUiState.VolumeDiff>>) {
        // Any state that is not VolumeDiff is skipped without emitting, so an upstream of only
        // other states emits nothing; each VolumeDiff passes on as a pair such as (typeIndex,
        // VolumeDiff).
        upstream.collect { uiState ->
            val volume = uiState as? KLineSubChartUiState.VolumeDiff ?: return@collect

            // Rebuild the state keeping only the diffs; every other field takes its default
            collector.emit(
                typeIndex to KLineSubChartUiState.VolumeDiff(volumeDiffs = volume.volumeDiffs)
            )
        }
    }

}
