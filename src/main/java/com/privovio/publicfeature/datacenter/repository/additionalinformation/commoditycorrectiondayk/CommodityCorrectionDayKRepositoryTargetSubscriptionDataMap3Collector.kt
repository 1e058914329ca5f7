/*
 * Forwards one RepoCorrectionDayKRes downstream for each map it receives, in the order received.
 * It drops nothing, so an empty map still goes to mapToResponse.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.CorrectionDayKAdditionalInformation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk.data.RepoCorrectionDayKRes
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.FlowCollector

/**
 * Convert from [ConcurrentHashMap] to [RepoCorrectionDayKRes]
 *
 * @property collector [FlowCollector] of [RepoCorrectionDayKRes]
 * @property repository [CommodityCorrectionDayKRepository]
 */
internal class CommodityCorrectionDayKRepositoryTargetSubscriptionDataMap3Collector(
    private val collector: FlowCollector<RepoCorrectionDayKRes>,
    private val repository: CommodityCorrectionDayKRepository
) : FlowCollector<ConcurrentHashMap<String, CorrectionDayKAdditionalInformation>> {
    /**
     * Because emit suspends until the downstream collector returns, the next map waits until this
     * response has been handled.
     */
    override suspend fun emit(value: ConcurrentHashMap<String, CorrectionDayKAdditionalInformation>) {
        // The map may be the shared tempTicks that Map2Collector keeps writing to, so the response
        // reflects its entries as they are when mapToResponse reads them.
        val res: RepoCorrectionDayKRes = repository.mapToResponse(value)
        collector.emit(res)
    }
}
