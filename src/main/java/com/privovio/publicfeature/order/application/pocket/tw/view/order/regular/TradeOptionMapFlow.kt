/*
 * Wraps an upstream TradeOption flow so that every collection runs through
 * TradeOptionMapCollector, which means each emitted value is one of the supplied options.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import com.privovio.publicfeature.order.feature.order.data.TradeOption

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class TradeOptionMapFlow(
    private val upstream: Flow<TradeOption>,
    private val options: Array<TradeOption>,
) : Flow<TradeOption> {

    override suspend fun collect(collector: FlowCollector<TradeOption>) {
        // Each collect call builds its own collector, so separate collections share nothing.
        upstream.collect(TradeOptionMapCollector(collector, options))
    }
}
