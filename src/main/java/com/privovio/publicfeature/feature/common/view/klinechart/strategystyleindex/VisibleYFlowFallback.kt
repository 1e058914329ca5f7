package com.privovio.publicfeature.feature.common.view.klinechart.strategystyleindex

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emit a pair of nulls when catch exception from [VisibleYFlowMap].
 */
internal suspend fun VisibleYFlowFallback(
    collector: FlowCollector<Pair<Float?, Float?>>,
    e: Throwable
) {
    // The exception is dropped; both bounds become null instead of failing the flow.
    collector.emit(Pair(null, null))
}
