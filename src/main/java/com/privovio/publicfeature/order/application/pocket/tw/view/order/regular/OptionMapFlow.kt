/*
 * Turns any upstream flow into a flow of order options: each collection collects the upstream
 * through an OptionMapCollector holding the downstream collector and options.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import com.privovio.publicfeature.order.feature.order.data.OrderOption

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OptionMapFlow<T>(
    private val flow: Flow<T>,
    private val options: Array<out OrderOption>,
) : Flow<OrderOption> {

    override suspend fun collect(collector: FlowCollector<OrderOption>) {
        flow.collect(OptionMapCollector(collector, options))
    }
}
