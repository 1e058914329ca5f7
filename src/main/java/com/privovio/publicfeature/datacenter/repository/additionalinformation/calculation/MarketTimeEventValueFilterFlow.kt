/*
 * Forwards only the market time events whose value equals the repository's current additional
 * information definition, and drops events that belong to other definitions.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 *  過濾關注的指定的 value
 *  */
internal class MarketTimeEventValueFilterFlow(
    private val flow: Flow<MarketTimeEvent>,
    private val repository: CommodityCalculationRepository
) : Flow<MarketTimeEvent> {
    override suspend fun collect(collector: FlowCollector<MarketTimeEvent>) {
        flow.collect {
            // The definition is read from the repository again for each event rather than captured
            // once when collection starts.
            if (it.value == repository.additionalInformationDefinition) {
                collector.emit(it)
            }
        }
    }
}
