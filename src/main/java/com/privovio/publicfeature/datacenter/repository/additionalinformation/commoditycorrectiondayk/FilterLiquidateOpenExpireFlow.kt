/*
 * Restricts an upstream flow of market time events to the Liquidate, Open and Expire subtypes by
 * sending it through FilterLiquidateOpenExpireCollector.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk

import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 若為 [MarketTimeEvent.Liquidate]、[MarketTimeEvent.Open]、[MarketTimeEvent.Expire] 其中一個才轉交給下游
 */
class FilterLiquidateOpenExpireFlow(
    private val upstream: Flow<MarketTimeEvent>
) : Flow<MarketTimeEvent> {
    override suspend fun collect(collector: FlowCollector<MarketTimeEvent>) {
        // Each collect of this flow starts one new collection of the upstream.
        upstream.collect(
            FilterLiquidateOpenExpireCollector(
                downstream = collector
            )
        )
    }
}
