/*
 * Wraps a flow of market time events so that only Liquidate, Open and Expire events reach the
 * collector, by routing each collection through EventTypeFilterCollector.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Filter event type.
 *
 * @property flow Original flow which emit [MarketTimeEvent].
 */
class EventTypeFilterFlow(
    private val flow: Flow<MarketTimeEvent>

    ) : Flow<MarketTimeEvent> {

    /**
     * Each collect call creates a fresh filter around the given collector.
     */
    override suspend fun collect(collector: FlowCollector<MarketTimeEvent>) =
        flow.collect(
            EventTypeFilterCollector(
                collector = collector
            )
        )
}
