/*
 * Passes on a market time event only when the shared tempTicks map holds an entry under the
 * event's commKey and that entry's commodityId equals the key; all other events are dropped.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.CorrectionDayKAdditionalInformation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.FlowCollector

/**
 * 此 [MarketTimeEvent] 的商品代號（[MarketTimeEvent.commodityValidTime].[MarketTimeEvent.CommodityValidTime.commKey]）要存在於 [tempTicks] 中
 */
class FilterByCommKeyCollector<T>(
    private val downstream: FlowCollector<T>,
    private val tempTicks:
    ConcurrentHashMap<String, CorrectionDayKAdditionalInformation>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val commKey = (value as MarketTimeEvent).commodityValidTime.commKey
        // A missing key gives null, which never equals the key, so the event is dropped; for
        // example, key K passes only if tempTicks[K] exists and has commodityId K.
        if (tempTicks[commKey]?.commodityId == commKey) {
            downstream.emit(value)
        }
    }
}
