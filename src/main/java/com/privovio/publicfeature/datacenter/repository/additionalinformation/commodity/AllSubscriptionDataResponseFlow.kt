/*
 * A suspending callback that merges each received commodity map into tempCommodities, so entries
 * build up across calls and are never removed here.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.CommodityAdditionalInformation
import java.util.concurrent.ConcurrentHashMap

/**
 * Copies every received commodity into the shared commodity map.
 */
internal class AllSubscriptionDataResponseFlow(
    private val tempCommodities: ConcurrentHashMap<String, CommodityAdditionalInformation>
) : suspend (Map<String, CommodityAdditionalInformation>) -> Unit {
    override suspend fun invoke(map: Map<String, CommodityAdditionalInformation>) {
        for ((key, value) in map) {
            // A put overwrites any existing key, so receiving {A:x} and then {A:y, B:z} leaves
            // {A:y, B:z}, and because entries go in one at a time, a concurrent reader may see
            // only part of a batch.
            tempCommodities.put(key, value)
        }
    }
}
