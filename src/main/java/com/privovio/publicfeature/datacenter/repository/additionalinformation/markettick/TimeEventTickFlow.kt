/*
 * On each market time event, replaces the cached tick of that event's commodity with the
 * repository's empty tick. It then emits the whole shared tempTicks map at once.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.markettick

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.MarketTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 收到時間事件時重置該商品的 tick
 */
class TimeEventTickFlow constructor(
    private val flow: Flow<MarketTimeEvent>,
    private val repository: MarketTickRepositoryImpl,
    private val tempTicks: ConcurrentHashMap<String, MarketTick>
) : Flow<ConcurrentHashMap<String, MarketTick>> {
    override suspend fun collect(collector: FlowCollector<ConcurrentHashMap<String, MarketTick>>) {
        flow.collect {
            val commId = it.commodityValidTime.commKey
            val newItem = repository.emptyMarketTick()
            // Unlike TickMapFlow, this write skips the newer-tick check, so the next incoming tick
            // for this key is compared against the empty tick.
            tempTicks[commId] = newItem
            //直接送出
            collector.emit(tempTicks)
        }
    }
}
