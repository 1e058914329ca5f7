/*
 * Adapts a Flow of maps into a Flow of RepoCommodityRes. Each collect runs the upstream with a
 * ResponseMapCollector that shares this flow's repository and tempCommodities. Every upstream
 * emission therefore yields exactly one response, built from what that map holds at that moment.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity

import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.data.RepoCommodityRes
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.CommodityAdditionalInformation

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 商品附加資訊結果用Flow來處理
 */
class ResponseMapFlow constructor(
    private val flow: Flow<Map<*, *>>,
    private val repository : CommodityRepository,
    private val tempCommodities : ConcurrentHashMap<String, CommodityAdditionalInformation>
) : Flow<RepoCommodityRes>{

    override suspend fun collect(collector: FlowCollector<RepoCommodityRes>) {
        // A new collector is made for each collect call, while the tempCommodities map itself is
        // shared by reference across all of them.
        flow.collect(
            ResponseMapCollector(
                collector,
                repository,
                tempCommodities
            )
        )
    }
}
