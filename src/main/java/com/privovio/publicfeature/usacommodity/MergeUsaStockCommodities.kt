/*
 * Overlays remote commodity data onto a default list, replacing only entries whose stockId already
 * exists there. Remote keys absent from the defaults are dropped, and a new read-only list is
 * returned.
 */
package com.privovio.publicfeature.usacommodity

internal fun mergeUsaStockCommodities(
    defaultList: List<UsaStockCommodity>,
    remoteMap: Map<String, com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.UsaStockCommodity>
): List<UsaStockCommodity> {
    val outputList = defaultList.toMutableList()
    remoteMap.forEach { (key, remoteCommodity) ->
        val index = defaultList.indexOfFirst { it.stockId == key }
        if (index >= 0) {
            // Missing remote fields become an empty name, a NaN price and zero times, not the
            // Long.MIN_VALUE defaults.
            val mergeCommodity = UsaStockCommodity(
                stockId = key,
                stockName = remoteCommodity.commodityName.orEmpty(),
                referencePrice = remoteCommodity.referencePrice ?: Double.NaN,
                openTime = remoteCommodity.openTimeMillis ?: 0,
                closeTime = remoteCommodity.closeTimeMillis ?: 0
            )
            outputList[index] = mergeCommodity
        }
    }
    return outputList.toList()
}
