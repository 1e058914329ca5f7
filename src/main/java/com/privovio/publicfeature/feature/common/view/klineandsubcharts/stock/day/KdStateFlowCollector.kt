/*
 * Filters a stream of sub-chart states down to the KD kind and emits each as a new Kd paired with
 * the type index given at construction; all other kinds are dropped.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day

import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState.Kd
import kotlinx.coroutines.flow.FlowCollector

/**
 * KD+類型，非KD的狀態不送出
 */
internal class KdStateFlowCollector(
    private val unsafeFlow: FlowCollector<Pair<Int, Kd>>,
    private val typeIndex: Int,
) : FlowCollector<KLineSubChartUiState> {
    override suspend fun emit(value: KLineSubChartUiState) {
        when (value) {
            is KLineSubChartUiState.Kd -> {
                // Copies ks and ds into a new Kd rather than forwarding the received instance.
                val result = Kd(value.ks, value.ds)
                // Emission happens only in this branch, so downstream may receive nothing if no KD
                // state arrives.
                unsafeFlow.emit(Pair(typeIndex, result))
            }
            else -> {}
        }
    }
}
