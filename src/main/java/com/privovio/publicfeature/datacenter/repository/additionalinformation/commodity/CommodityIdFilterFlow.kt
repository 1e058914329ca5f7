/*
 * Wraps an upstream MarketTimeEvent flow. Each collect call collects the upstream again through a
 * new CommodityIdFilterCollector, which forwards only events for the listed commodity keys.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity

import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 過濾商品ID的Flow類別
 */
class CommodityIdFilterFlow(
    private val flow : Flow<MarketTimeEvent>,
    private val commodityIds : List<String>
) : Flow<MarketTimeEvent>{

    override suspend fun collect(collector: FlowCollector<MarketTimeEvent>) {
        // The caller's collector is wrapped, so filtered events reach it directly with no
        // buffering in between.
        flow.collect(CommodityIdFilterCollector(collector, commodityIds))
    }
}
