/*
 * Forwards only Liquidate, Open and Expire market time events and drops every other subtype.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk

import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * 若為 [MarketTimeEvent.Liquidate]、[MarketTimeEvent.Open]、[MarketTimeEvent.Expire] 其中一個才轉交給下游
 */
class FilterLiquidateOpenExpireCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val result = value as MarketTimeEvent
        // Matching any one of the three type checks is enough, and the original value is emitted,
        // not the cast result, so the downstream keeps its type T.
        if (
            result is MarketTimeEvent.Liquidate ||
            result is MarketTimeEvent.Open ||
            result is MarketTimeEvent.Expire
        ) {
            downstream.emit(value)
        }
    }
}
