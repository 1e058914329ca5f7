package com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.CorrectionDayKAdditionalInformation
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Only passes on the maps whose data for [commodityId] is newer than the update tick
 * kept for that commodity in [tempTicks].
 *
 * @property commodityId [String]
 * @property flow [Flow] of [Map] of [CorrectionDayKAdditionalInformation].
 * @property tempTicks [ConcurrentHashMap] of [CorrectionDayKAdditionalInformation].
 */
internal class CommodityCorrectionDayKRepositoryTargetSubscriptionDataFilter(
    private val flow: Flow<Map<String, CorrectionDayKAdditionalInformation>>,
    private val commodityId: String,
    private val tempTicks: ConcurrentHashMap<String, CorrectionDayKAdditionalInformation>
) : Flow<Map<String, CorrectionDayKAdditionalInformation>> {
    /**
     * Here [tempTicks] is only read, never written. What it holds depends on other writers to the
     * same map.
     */
    override suspend fun collect(collector: FlowCollector<Map<String, CorrectionDayKAdditionalInformation>>) {
        // Each collection gets its own collector. The decision for each map uses [tempTicks] as it
        // stands when that map arrives.
        return flow.collect(CommodityCorrectionDayKRepositoryTargetSubscriptionDataFilterCollector(collector, commodityId, tempTicks))
    }
}
