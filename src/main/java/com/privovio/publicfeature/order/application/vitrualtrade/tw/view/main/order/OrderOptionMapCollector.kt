/*
 * Maps each upstream order option to the same instance in a fixed options array, then passes it
 * downstream.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order

import com.privovio.publicfeature.order.feature.order.data.OrderOption
import kotlinx.coroutines.flow.FlowCollector

internal class OrderOptionMapCollector<T : OrderOption?>(
    private val collector: FlowCollector<T>,
    private val options: Array<out T>
) : FlowCollector<OrderOption?> {
    /**
     * Matching uses identity (===), not equals, so an equal but distinct instance falls back too;
     * first() throws if options is empty.
     */
    override suspend fun emit(value: OrderOption?) {
        // Unknown values fall back to the first option
        val item = options.find { it === value } ?: options.first()
        collector.emit(item)
    }
}
