package com.privovio.publicfeature.feature.common.view.realtimestatistic

import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.usecase.realtimestatistic.GetRealtimeStatisticDataUseCase
import com.privovio.publicfeature.domain.usecase.realtimestatistic.data.RealtimeStatisticData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Decorator of [Flow] using [GetRealtimeStatisticDataUseCase.Response] as receiver to transform
 * current [Flow] into Flow<Pair<[AppCommodity], [RealtimeStatisticData]>>
 *
 * @param source: source [Flow]
 * @param commodity: [AppCommodity]
 */
internal class RealtimeStatisticFlowMap(
    private val source: Flow<GetRealtimeStatisticDataUseCase.Response>,
    private val commodity: AppCommodity
) : Flow<Pair<AppCommodity, RealtimeStatisticData>> {

    /**
     * Cold: each collect re-collects source; emissions, completion and errors follow source one
     * for one, each element tagged with this commodity.
     */
    override suspend fun collect(collector: FlowCollector<Pair<AppCommodity, RealtimeStatisticData>>) {
        source.collect(RealtimeStatisticMapCollector(collector, commodity))
    }
}
