/*
 * Wraps an upstream MarketTimeEvent flow so that each collection sends events through
 * MarketTickEventFilterCollector, which passes on only events whose value is MarketTick::class.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.markettick

import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 只收入[MarketTick]事件
 */
internal class MarketTickEventFilter(
    private val upstream: Flow<MarketTimeEvent>
) : Flow<MarketTimeEvent> {
    override suspend fun collect(collector: FlowCollector<MarketTimeEvent>) {
        upstream.collect(MarketTickEventFilterCollector(collector))
    }
}
