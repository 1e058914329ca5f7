package com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.CorrectionDayKAdditionalInformation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.FlowCollector

/**
 * In case that commodity has not been updated for a long time, but we want to show recently updated time
 * We need the information to tell us that no new incoming data but still working.
 * This where we construct a update tick that has empty data but latest updated time
 *
 * @property collector [FlowCollector] of [ConcurrentHashMap] of [CorrectionDayKAdditionalInformation].
 * @property repository [CommodityCorrectionDayKRepository]
 * @property tempTicks [ConcurrentHashMap] of [CorrectionDayKAdditionalInformation]
 */
internal class CommodityCorrectionDayKRepositoryTargetSubscriptionDataMap2Collector(
    private val collector: FlowCollector<ConcurrentHashMap<String, CorrectionDayKAdditionalInformation>>,
    private val repository: CommodityCorrectionDayKRepository,
    private val tempTicks: ConcurrentHashMap<String, CorrectionDayKAdditionalInformation>
) : FlowCollector<MarketTimeEvent> {
    /**
     * Wheneever a [MarketTimeEvent] is received,
     * indicates that we should inject a update tick for that specific commodity
     */
    override suspend fun emit(value: MarketTimeEvent) {
        // Only the commodity key of the event is read here. Its other time fields are not used.
        val commKey = value.commodityValidTime.commKey
        /**
         * Dummy information for a commodity.
         */
        val information = repository.createEmptyTickWhenMarketTimeEvent(commKey)
        // The tick is stored before emitting so the emitted map already holds it. A later event
        // for the same key replaces the earlier tick.
        tempTicks[commKey] = information
        // The shared map itself is emitted, not a copy, so downstream sees later writes to it,
        // including entries for other commodities.
        collector.emit(tempTicks)
    }
}
