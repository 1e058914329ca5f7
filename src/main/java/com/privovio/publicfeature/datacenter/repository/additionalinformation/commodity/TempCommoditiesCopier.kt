/*
 * Merges incoming commodity information into the ConcurrentHashMap passed to the constructor, one
 * key at a time.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.CommodityAdditionalInformation

import java.util.concurrent.ConcurrentHashMap

/**
 * 將收到的商品資訊複製到暫存的商品資訊Map
 */
class TempCommoditiesCopier(
    private val tempCommodities: ConcurrentHashMap<String, CommodityAdditionalInformation>
) {

    suspend operator fun invoke(map : Map<String, CommodityAdditionalInformation>) {
        for (entry in map.entries) {
            // Existing keys are overwritten and keys missing from the map are kept. Each put is
            // atomic, but a concurrent reader may see a batch only partly copied.
            tempCommodities[entry.key] = entry.value
        }
    }

}
