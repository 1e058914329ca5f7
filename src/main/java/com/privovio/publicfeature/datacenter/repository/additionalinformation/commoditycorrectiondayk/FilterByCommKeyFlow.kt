/*
 * Wraps an upstream flow of market time events so that collecting it lets through only events
 * whose commKey is in tempTicks with a matching commodityId.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.CorrectionDayKAdditionalInformation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 此 [MarketTimeEvent] 的商品代號（[MarketTimeEvent.commodityValidTime].[MarketTimeEvent.CommodityValidTime.commKey]）要存在於 [tempTicks] 中
 */
class FilterByCommKeyFlow(
    private val upstream: Flow<MarketTimeEvent>,
    private val tempTicks:
    ConcurrentHashMap<String, CorrectionDayKAdditionalInformation>,
) : Flow<MarketTimeEvent> {
    override suspend fun collect(collector: FlowCollector<MarketTimeEvent>) {
        // Each collect call wraps the caller's collector in a new filter but reuses the same
        // tempTicks map, so each event is checked against whatever the map holds when that event
        // arrives.
        upstream.collect(FilterByCommKeyCollector(downstream = collector, tempTicks = tempTicks))
    }
}
