/*
 * Turns a flow of commodity and statistic pairs into a flow of UI state; nothing runs until
 * collect is called, and the model maps each upstream pair to one UI state.
 */
package com.privovio.publicfeature.feature.common.view.realtimestatistic

import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.usecase.realtimestatistic.data.RealtimeStatisticData
import com.privovio.publicfeature.feature.common.view.realtimestatistic.data.RealtimeStatisticParams
import com.privovio.publicfeature.ui.foundation.component.realtimestatistic.data.RealtimeStatisticUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * RealtimeStatisticUiState 的 Flow
 *
 * @property flow 原始 Flow
 * @property model [RealtimeStatisticModel]
 * @property params [RealtimeStatisticParams]
 */
class RealtimeStatisticModelInitMappedFlow(
    private val flow: Flow<Pair<AppCommodity, RealtimeStatisticData>>,
    private val model: RealtimeStatisticModel,
    private val params: RealtimeStatisticParams
) : Flow<RealtimeStatisticUiState> {
    override suspend fun collect(collector: FlowCollector<RealtimeStatisticUiState>) {
        // Each collect of this flow starts its own collection of the upstream flow.
        flow.collect {
            // The pair holds the commodity first and the data second, so they are passed by name.
            // The TSMC exclusion flag comes from the fixed params on every emission.
            collector.emit(value = model.toUiState(realtimeStatisticData = it.second, commodity = it.first, excludeTSMC = params.isExcludeTSMC))
        }
    }
}
