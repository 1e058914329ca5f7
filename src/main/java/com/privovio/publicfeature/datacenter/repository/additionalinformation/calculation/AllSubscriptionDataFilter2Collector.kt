/*
 * Forwards a market time event only when it is a Liquidate, Open or Expire event, and drops events
 * of any other MarketTimeEvent subtype.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Handle [MarketTimeEvent] which its time state is among
 * [MarketTimeEvent.Liquidate], [MarketTimeEvent.Open], [MarketTimeEvent.Expire].
 */
internal class AllSubscriptionDataFilter2Collector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as MarketTimeEvent)
        // These are type checks with is, so subclasses of the three types also pass, and the order
        // of the checks does not change the result.
        if (value is MarketTimeEvent.Liquidate ||
            value is MarketTimeEvent.Open ||
            value is MarketTimeEvent.Expire) {
            collector.emit(value)
        }
    }
}
