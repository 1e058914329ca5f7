/*
 * Passes on only the market time events whose commodity already has a matching stored tick in the
 * shared map, so that commodities without an initial tick are skipped.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 過濾掉沒有初始tick的資料
 * */
internal class MarketTimeEventTicksFilterFlow(
    private val flow: Flow<MarketTimeEvent>,
    private val tempTicks: ConcurrentHashMap<String, CalculationAdditionalInformation>
) : Flow<MarketTimeEvent> {

    override suspend fun collect(collector: FlowCollector<MarketTimeEvent>) {
        flow.collect {
            val commodityId = it.commodityValidTime.commKey
            // An event passes only when the map holds an entry for its key and that entry's
            // commodityId equals the key. A missing entry gives null, which never matches.
            if (tempTicks[commodityId]?.commodityId == commodityId) {
                collector.emit(it)
            }
        }
    }
}
