/*
 * Wraps a Boolean flow so each collection routes upstream values through
 * InitialItemFilterCollector, which forwards only true values to the caller's collector.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits only the `true` values of [upstream].
 *
 */
class InitialItemFilterFlow constructor(
    private val upstream: Flow<Boolean>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(InitialItemFilterCollector(collector))
    }
}
