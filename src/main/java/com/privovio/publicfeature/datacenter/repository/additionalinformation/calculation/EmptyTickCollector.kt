package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.FlowCollector

/**
 * To create tempTicks as the event incoming.
 * For each incoming [MarketTimeEvent], an empty AdditionalInformation is created
 * for its commKey and put into tempTicks.
 *
 * @param collector Original collector to collect additional information.
 * @param repository Calculation repository to create the empty tick.
 * @param tempTicks Temp additional information to deal with real tick's coming.
 */
class EmptyTickCollector(
    private val collector: FlowCollector<Map<String, CalculationAdditionalInformation>>,
    private val repository: CommodityCalculationRepository,
    private val tempTicks: ConcurrentHashMap<String, CalculationAdditionalInformation>
) : FlowCollector<MarketTimeEvent> {

    override suspend fun emit(value: MarketTimeEvent) {
        val commodity = value.commodityValidTime.commKey
        // Every event overwrites its commKey entry with a fresh empty tick, discarding whatever
        // was stored, so a repeated event for one key resets it each time.
        val information = repository.createEmptyTickWhenMarketTimeEvent(commodity)
        tempTicks[commodity] = information
        // The whole shared map is emitted, so downstream sees every commKey seeded so far, not
        // only this event's.
        collector.emit(tempTicks)
    }
}
