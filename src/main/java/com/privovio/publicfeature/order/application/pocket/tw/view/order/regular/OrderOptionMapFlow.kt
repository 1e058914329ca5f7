/*
 * Wraps an upstream OrderOption flow so that every collection runs through
 * OrderOptionMapCollector, which means each emitted value is one of the supplied options.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import com.privovio.publicfeature.order.feature.order.data.OrderOption

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class OrderOptionMapFlow(
    private val upstream: Flow<OrderOption>,
    private val options: Array<OrderOption>,
) : Flow<OrderOption> {

    override suspend fun collect(collector: FlowCollector<OrderOption>) {
        // Each collect call builds its own collector, so separate collections share nothing.
        upstream.collect(OrderOptionMapCollector(collector, options))
    }
}
