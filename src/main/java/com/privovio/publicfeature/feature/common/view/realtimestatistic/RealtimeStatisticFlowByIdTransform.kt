package com.privovio.publicfeature.feature.common.view.realtimestatistic

import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Switches to the realtime statistic flow of the latest commodity in
 * [RealtimeStatisticModel.getRealtimeStatisticFlowById].
 * */
class RealtimeStatisticFlowByIdTransform(private val model: RealtimeStatisticModel) {
    /**
     * emitAll suspends until the commodity's statistic flow completes, so this call returns only
     * when that flow ends or is cancelled.
     */
    suspend operator fun invoke(collector: FlowCollector<Any?>, commodity: AppCommodity) =
        collector.emitAll(model.getRealtimeStatisticFlow(commodity))
}
