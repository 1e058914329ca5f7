package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day

import kotlin.Pair

import kotlinx.coroutines.flow.FlowCollector

/**
 * On failure of the visible Y flow, emits an empty max/min pair
 */
@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun FlowCollector<Pair<Float?, Float?>>.visibleYFlowCatch(e: Throwable) {
    // The throwable is ignored; downstream gets null bounds instead of the error.
    emit(null to null)
}
