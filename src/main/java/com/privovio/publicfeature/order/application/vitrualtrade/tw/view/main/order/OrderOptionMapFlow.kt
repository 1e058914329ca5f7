/*
 * Adapts an untyped flow into an OrderOption flow; each collect runs the source through a new
 * OrderOptionMapCollector, so every upstream value must be an OrderOption.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order

import com.privovio.publicfeature.order.feature.order.data.OrderOption

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class OrderOptionMapFlow(
    private val flow: Flow<Any>,
    private val options: Array<OrderOption>
) : Flow<OrderOption> {

    override suspend fun collect(collector: FlowCollector<OrderOption>) {
        val mapCollector = OrderOptionMapCollector(collector, options)
        flow.collect(object : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                mapCollector.emit(value as OrderOption)
            }
        })
    }
}
