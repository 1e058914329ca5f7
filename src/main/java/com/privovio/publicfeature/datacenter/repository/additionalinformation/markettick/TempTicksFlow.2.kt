/*
 * Adapts an upstream tick flow so that each collection passes its emissions through
 * TempTicksCollector, giving one downstream emission per upstream map.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.markettick

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.MarketTick
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Parsing source data and emit back to caller.
 * @param flow dispatcher that need parsed to spec data.
 */
class TempTicksFlow(
    private val flow: Flow<Map<String, MarketTick>>,
    private val tempTicks: ConcurrentHashMap<String, MarketTick>
) : Flow<ConcurrentHashMap<String, MarketTick>> {
    /**
     * This override function will get data from [TempTicksCollector] that let caller know.
     * @param collector caller
     */
    override suspend fun collect(collector: FlowCollector<ConcurrentHashMap<String, MarketTick>>) {
        // The tempTicks map comes from the constructor, so repeated or concurrent collections
        // write into the same map and its contents persist between them.
        val parsingCollector = TempTicksCollector(collector, tempTicks)
        // Suspends until the upstream completes.
        flow.collect(parsingCollector)
    }
}
