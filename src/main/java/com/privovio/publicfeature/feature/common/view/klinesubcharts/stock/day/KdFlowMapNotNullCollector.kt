package com.privovio.publicfeature.feature.common.view.klinesubcharts.stock.day

import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Null and non-Kd values emit nothing, so downstream may receive fewer items than upstream sends;
 * every emitted Kd carries typeIndex.
 */
class KdFlowMapNotNullCollector<T>(
    private val downstream:FlowCollector<Pair<Int,KLineSubChartUiState.Kd>>,
    private val typeIndex: Int,

    ): FlowCollector<T>{
    override suspend fun emit(value: T) {
        // Non-Kd states are skipped; Kd states are rebuilt with only their K and D values
        value?.let {
            (it as? KLineSubChartUiState.Kd)?.let { data ->
                downstream.emit(typeIndex to KLineSubChartUiState.Kd(data.ks,data.ds))
            }
        }
    }
}
