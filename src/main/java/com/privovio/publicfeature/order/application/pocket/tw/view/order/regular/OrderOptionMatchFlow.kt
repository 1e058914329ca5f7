/*
 * Turns possibly null order options from upstream into allowed ones, emitting the first allowed
 * option for null or unlisted values.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import com.privovio.publicfeature.order.feature.order.data.OrderOption
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class OrderOptionMatchFlow(
    private val upstream: Flow<OrderOption?>,
    private val options: Array<OrderOption>
) : Flow<OrderOption> {
    override suspend fun collect(collector: FlowCollector<OrderOption>) {
        // options must not be empty, or first() throws.
        upstream.collect(OrderOptionMatchCollector(collector, options))
    }
}
