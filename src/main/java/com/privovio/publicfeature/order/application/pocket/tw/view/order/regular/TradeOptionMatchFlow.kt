/*
 * Keeps a stream of possibly null trade options within a fixed allowed set, replacing null or
 * unlisted values with the set's first option.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import com.privovio.publicfeature.order.feature.order.data.TradeOption
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TradeOptionMatchFlow(
    private val upstream: Flow<TradeOption?>,
    private val options: Array<TradeOption>
) : Flow<TradeOption> {
    override suspend fun collect(collector: FlowCollector<TradeOption>) {
        // options must not be empty, or first() throws.
        upstream.collect(TradeOptionMatchCollector(collector, options))
    }
}
