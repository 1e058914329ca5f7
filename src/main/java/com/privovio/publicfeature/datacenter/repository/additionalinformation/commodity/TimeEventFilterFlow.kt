/*
 * Wraps a MarketTimeEvent flow so each collect runs the upstream through a new
 * TimeEventFilterCollector, keeping only Expire and Liquidate events. Input and output share a
 * type, so it can be chained with CommodityIdFilterFlow.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity

import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 過濾商品時間事件，只回傳Expire和Liquidate
 */
class TimeEventFilterFlow(private val flow : Flow<MarketTimeEvent>) : Flow<MarketTimeEvent>{

    override suspend fun collect(collector: FlowCollector<MarketTimeEvent>) {
        flow.collect(TimeEventFilterCollector(collector))
    }
}
