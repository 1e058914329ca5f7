/*
 * Turns an upstream flow into a stream of commodity responses, where every upstream value,
 * whatever its content, triggers one response that the repository builds from tempCommodities. The
 * same map instance goes to every collector, so entries added to it between upstream values show
 * up in later responses.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.CommodityAdditionalInformation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.data.RepoCommodityRes
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps every upstream value to the response built from all commodities collected so far.
 */
public class AllSubscriptionDataMap1(
    private val upstream: Flow<Any?>,
    private val repository: CommodityRepository,
    private val tempCommodities: ConcurrentHashMap<String, CommodityAdditionalInformation>
) : Flow<RepoCommodityRes> {
    override suspend fun collect(collector: FlowCollector<RepoCommodityRes>) {
        // Every collection reads the one shared map rather than a snapshot taken here.
        return upstream.collect(AllSubscriptionDataMap1Collector<Any?>(collector, repository, tempCommodities))
    }
}
