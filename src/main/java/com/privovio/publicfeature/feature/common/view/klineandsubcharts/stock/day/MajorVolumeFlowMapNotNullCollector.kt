/*
 * Forwards only MajorVolume states to downstream, each rebuilt from its majorVolumes and paired
 * with the fixed typeIndex.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day

import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import kotlinx.coroutines.flow.FlowCollector

internal class MajorVolumeFlowMapNotNullCollector<T>(
    private val downstream: FlowCollector<Pair<kotlin.Int, KLineSubChartUiState.MajorVolume>>,
    private val typeIndex: Int
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Example: with typeIndex 0, a MajorVolume value yields (0, a new MajorVolume with the
        // same majorVolumes), and every other state yields null.
        val result: Pair<kotlin.Int, KLineSubChartUiState.MajorVolume>? = when (value) {

            is KLineSubChartUiState.MajorVolume -> {
                typeIndex to KLineSubChartUiState.MajorVolume(
                    majorVolumes = value.majorVolumes,
                )
            }

            else -> null

        }

        // Null results are skipped, so other states are dropped without error.
        if (result != null) {
            downstream.emit(result)
        }
    }

}
