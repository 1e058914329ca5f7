/*
 * Emits a (null, null) pair to the collector in place of an error; the throwable is neither used
 * nor rethrown.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.week

import kotlinx.coroutines.flow.FlowCollector

internal class LaunchVisibleYFlowCatcher  {
    suspend operator fun invoke(
        collector: FlowCollector<Pair<Float?, Float?>>,
        e: Throwable,
    ): Unit {
        collector.emit(null to null)
    }
}
