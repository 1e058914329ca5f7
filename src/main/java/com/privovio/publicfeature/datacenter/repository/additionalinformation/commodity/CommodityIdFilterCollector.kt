/*
 * Filters a stream of MarketTimeEvent values by commodity key. Only events whose
 * commodityValidTime.commKey appears in commodityIds go downstream, and CommodityIdFilterFlow
 * installs this collector for each collection.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity

import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent

import kotlinx.coroutines.flow.FlowCollector

/**
 * 搭配[CommodityIdFilterFlow]，過濾商品ID
 */
class CommodityIdFilterCollector(
    private val collector: FlowCollector<MarketTimeEvent>,
    private val commodityIds : List<String>
) : FlowCollector<MarketTimeEvent>{
    override suspend fun emit(value: MarketTimeEvent) {
        // The `in` check scans the list in order. Duplicate ids do no harm, and an empty list
        // drops every event.
        if(value.commodityValidTime.commKey in commodityIds){
            collector.emit(value)
        }
    }
}
