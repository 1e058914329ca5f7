/*
 * Adapts an untyped flow into a TradeOption flow; each collect runs the source through a new
 * TradeOptionMapCollector, so every upstream value must be a TradeOption.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order

import com.privovio.publicfeature.order.feature.order.data.TradeOption

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TradeOptionMapFlow(
    private val flow: Flow<Any>,
    private val options: Array<TradeOption>
) : Flow<TradeOption> {

    override suspend fun collect(collector: FlowCollector<TradeOption>) {
        @Suppress("UNCHECKED_CAST")
        val source = flow as Flow<TradeOption?>
        source.collect(TradeOptionMapCollector(collector, options))
    }
}
