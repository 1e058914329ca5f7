package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits `true` once to mark that the order list should be refreshed.
 */
internal suspend fun FlowCollector<Boolean>.emitOrderUpdated() {
    // This helper only ever emits true.
    emit(true)
}
