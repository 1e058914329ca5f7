/*
 * Passes a value on to the wrapped collector only when its tick for commodityId is newer than the
 * cached one in tempTicks; this class reads that shared cache but never writes it.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.markettick

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.MarketTick
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.FlowCollector

/**
 * 輔助用 filter Flow(commodityId).
 * 針對同股票來collect, 只在 tick 比暫存的新時送出
 */
class CommodityTickFilterCollector<T> constructor(
    private val collector: FlowCollector<T>,
    private val commodityId: String,
    private val tempTicks: ConcurrentHashMap<String, MarketTick>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val newTick = (value as Map<String, MarketTick>)[commodityId]
        val oldTick = tempTicks[commodityId]
        // A missing new tick, or one not greater than the cached tick, drops the value. With
        // nothing cached, any present tick passes.
        val isUpdateData =
            (oldTick == null && newTick != null) || (oldTick != null && newTick != null && newTick > oldTick)
        if (isUpdateData) {
            collector.emit(value)
        }
    }
}
