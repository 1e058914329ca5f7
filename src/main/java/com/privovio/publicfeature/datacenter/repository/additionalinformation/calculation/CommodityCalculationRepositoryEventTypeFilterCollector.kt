/*
 * Forwards only market time events of the Liquidate, Open or Expire kinds. Any other subtype is
 * ignored without error.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import kotlinx.coroutines.flow.FlowCollector

class CommodityCalculationRepositoryEventTypeFilterCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // This cast throws for non-MarketTimeEvent input.
        value as MarketTimeEvent
        // A new MarketTimeEvent subtype is dropped here unless it is added to this list.
        when (value) {
            is MarketTimeEvent.Liquidate,
            is MarketTimeEvent.Open,
            is MarketTimeEvent.Expire -> {
                collector.emit(value)
            }
            else -> Unit
        }
    }
}
