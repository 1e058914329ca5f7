/*
 * Turns a flow of nullable index commodities into a flow of RealtimeChartUiState. Each collect
 * runs the upstream and routes every commodity through a LaunchCommodityFlowMapCollector, which
 * builds one chart state per commodity and emits it downstream.
 */
package com.privovio.publicfeature.feature.common.view.realtimechart.strategystyleindex

import com.privovio.publicfeature.domain.usecase.commodity.strategystyleindex.GetTargetStrategyStyleIndexCommodityRealtimeUseCase
import com.privovio.publicfeature.ui.foundation.component.realtimechart.data.RealtimeChartUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LaunchCommodityFlowMap(
    private val upstream: Flow<GetTargetStrategyStyleIndexCommodityRealtimeUseCase.Response.IndexCommodity?>
): Flow<RealtimeChartUiState> {

    override suspend fun collect(collector: FlowCollector<RealtimeChartUiState>) {
        upstream.collect(
            LaunchCommodityFlowMapCollector(
                downstream = collector
            )
        )
    }
}
