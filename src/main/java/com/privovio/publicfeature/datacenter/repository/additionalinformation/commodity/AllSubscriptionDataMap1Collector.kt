/*
 * The received value itself is ignored, and each upstream value simply triggers one response built
 * from the current map contents.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.CommodityAdditionalInformation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.data.RepoCommodityRes
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.FlowCollector

/**
 * On every upstream value, emits the response built from all commodities collected so far.
 */
public class AllSubscriptionDataMap1Collector<T>(
    private val downstream: FlowCollector<RepoCommodityRes>,
    private val repository: CommodityRepository,
    private val tempCommodities: ConcurrentHashMap<String, CommodityAdditionalInformation>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The response is rebuilt from the whole map each time, so an upstream value that arrives
        // with no map changes still re-emits the current state.
        val res = repository.mapToResponse(tempCommodities)
        downstream.emit(res)
    }
}
