/*
 * Recovers a failed flow by ignoring the error and emitting a (null, null) pair instead.
 */
package com.privovio.publicfeature.feature.common.view.klinechart.stock.pricemonitorday

import kotlinx.coroutines.flow.FlowCollector

class VisibleYFlowCatch {
  suspend operator fun invoke(collector: FlowCollector<Pair<Float?, Float?>>, e: Throwable) {
    val result: Pair<Float?, Float?> = Pair(null, null)
    collector.emit(result)
  }
}
