/*
 * Passes downstream only MarketTimeEvent.Expire and MarketTimeEvent.Liquidate events, and
 * TimeEventFilterFlow wraps each collection with it.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity

import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent

import kotlinx.coroutines.flow.FlowCollector

/**
 * 搭配[TimeEventFilterFlow]進行商品時間事件資料的過濾，只回傳Expire和Liquidate
 */
class TimeEventFilterCollector(private val collector: FlowCollector<MarketTimeEvent>) : FlowCollector<MarketTimeEvent>{

    override suspend fun emit(value: MarketTimeEvent) {
        // This when has no else branch, so every other event type is dropped silently. To forward
        // another type, add it to this branch list.
        when(value){
            is MarketTimeEvent.Expire ,
            is MarketTimeEvent.Liquidate ->{
                collector.emit(value)
            }
        }
    }
}
