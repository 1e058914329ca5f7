/*
 * Wraps a flow of market time events so that each collection runs through CommKeyFilterCollector
 * with the same tempTicks map, letting only events whose commKey has a matching stored entry reach
 * the downstream collector.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation

/**
 * Filter event by commKey.
 *
 * @property flow Original flow to provide [MarketTimeEvent].
 * @property tempTicks Temp additional information.
 */
class CommKeyFilterFlow(
    private val flow: Flow<MarketTimeEvent>,
    private val tempTicks: ConcurrentHashMap<String, CalculationAdditionalInformation>
) : Flow<MarketTimeEvent> {

    /**
     * The map is read as each event arrives, so entries added later can admit later events.
     */
    override suspend fun collect(collector: FlowCollector<MarketTimeEvent>) =
        flow.collect(
            CommKeyFilterCollector(
                collector = collector,
                tempTicks = tempTicks
            )
        )
}
