package com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.CorrectionDayKAdditionalInformation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * In case that commodity has not been updated for a long time, but we want to show recently updated time
 * We need the information to tell us that no new incoming data but still working.
 * This where we construct a update tick that has empty data but latest updated time
 *
 * @property repository [CommodityCorrectionDayKRepository]
 * @property flow [Flow] of [MarketTimeEvent]
 * @property tempTicks [ConcurrentHashMap] of [CorrectionDayKAdditionalInformation]
 */
internal class CommodityCorrectionDayKRepositoryTargetSubscriptionDataMap2(
    private val flow: Flow<MarketTimeEvent>,
    private val repository: CommodityCorrectionDayKRepository,
    private val tempTicks: ConcurrentHashMap<String, CorrectionDayKAdditionalInformation>
) : Flow<ConcurrentHashMap<String, CorrectionDayKAdditionalInformation>> {
    /**
     * Each collect starts its own collection of [flow], but every collection writes into the same
     * [tempTicks] map given at construction, so ticks stored by one collection are visible to the
     * others.
     */
    override suspend fun collect(collector: FlowCollector<ConcurrentHashMap<String, CorrectionDayKAdditionalInformation>>) {
        // Returns only when the upstream flow completes, and exceptions from upstream or
        // downstream propagate out of collect.
        return flow.collect(CommodityCorrectionDayKRepositoryTargetSubscriptionDataMap2Collector(collector, repository, tempTicks))
    }
}
