/*
 * Supplies the catch action for getVisibleYFlow, which replaces an upstream failure with a single
 * (null, null) range.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.strategystyleindex

import kotlinx.coroutines.flow.FlowCollector

internal object VisibleYFlowCatchHandler {

    /**
     * 發生錯誤時改送出 (null, null)
     */
    suspend operator fun invoke(
        downstream: FlowCollector<Pair<Float?, Float?>>,
        throwable: Throwable,
    ) {
        // The throwable is not inspected, so every failure yields the same pair.
        downstream.emit(null to null)
    }
}
