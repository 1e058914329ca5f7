/*
 * Returns a copy of the initial list in which each entry whose stockId matches an update is
 * replaced by it, so ids [A,B,C] with updates B' and D give [A,B',C].
 */
package com.privovio.publicfeature.preopen.virtualstockcommodity.usecase

/**
 * 以股票代號在初始清單中二分搜尋，找到的位置用更新的商品取代
 * (初始清單需依股票代號排序)
 * */
internal suspend fun mergeCommodities(
    initialCommodities: List<VirtualStockCommodity>,
    updateCommodities: List<VirtualStockCommodity>
): List<VirtualStockCommodity> {
    val result = initialCommodities.toMutableList()
    updateCommodities.forEach { newCommodity ->
        val index = initialCommodities.binarySearchBy(newCommodity.stockId) { it.stockId }
        if (index >= 0) {
            result[index] = newCommodity
        }
    }
    return result.toList()
}
