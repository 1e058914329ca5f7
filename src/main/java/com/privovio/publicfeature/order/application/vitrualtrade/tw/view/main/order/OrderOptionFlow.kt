/*
 * Turns an upstream flow of order options into a flow of the given options, mapping each value
 * through OrderOptionMapCollector.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order

import com.privovio.publicfeature.order.feature.order.data.OrderOption
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class OrderOptionFlow<T : OrderOption?>(
    private val upstream: Flow<OrderOption?>,
    private val options: Array<out T>
) : Flow<T> {
    /**
     * Each collection runs the upstream again with a new mapping collector.
     */
    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect(OrderOptionMapCollector(collector, options))
    }
}
