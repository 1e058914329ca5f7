package com.privovio.publicfeature.feature.common.view.realtimestatistic

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits null instead of failing in [RealtimeStatisticModel.getTAIEXPreferredStockWeightFlow].
 * */
internal class RealtimeStatisticModelTaiexWeightCatch {
    /**
     * The throwable is ignored; any failure becomes one null emission.
     */
    suspend operator fun FlowCollector<Double?>.invoke(e: Throwable) = emit(null)
}
