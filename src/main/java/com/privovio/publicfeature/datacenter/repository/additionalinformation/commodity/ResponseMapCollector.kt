/*
 * Turns each upstream map emission into a RepoCommodityRes. It has
 * CommodityRepository.mapToResponse build the result from the shared tempCommodities map, then
 * emits that result downstream.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity

import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.data.RepoCommodityRes
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.CommodityAdditionalInformation

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] which transform dto model to repository model [ResponseMapFlow]
 */
class ResponseMapCollector(
    private val collector: FlowCollector<RepoCommodityRes>,
    private val repository : CommodityRepository,
    private val tempCommodities : ConcurrentHashMap<String, CommodityAdditionalInformation>
) : FlowCollector<Map<*, *>>{

    override suspend fun emit(value: Map<*, *>) {
        // The incoming map's contents are never read. Each emission only triggers a rebuild from
        // tempCommodities, so whatever was put into that map before this point decides the result.
        val res = repository.mapToResponse(tempCommodities)
        collector.emit(res)
    }
}
