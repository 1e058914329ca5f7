/*
 * Adapts a downstream collector: each emitted list of repository commodities is mapped element by
 * element into VirtualStockCommodity and forwarded as one list, with market type and category
 * strings resolved by name.
 */
package com.privovio.publicfeature.preopen.virtualstockcommodity.usecase

import com.privovio.publicfeature.data.AdvancedCategory
import com.privovio.publicfeature.data.RealtimeMarketType
import com.privovio.publicfeature.preopen.virtualstockcommodity.repository.RepositoryVirtualStockCommodity

import kotlinx.coroutines.flow.FlowCollector

/**
 * 將資料層的商品轉換成 [VirtualStockCommodity] 後再往下游發送
 * */
internal class CommodityMappingCollector<T>(
    private val collector: FlowCollector<List<VirtualStockCommodity>>
) : FlowCollector<T> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        // The cast is unchecked, so a non-list value fails here, and a list of other element types
        // fails when map first reads an element.
        val data =
            (value as List<RepositoryVirtualStockCommodity>).map {
                VirtualStockCommodity(
                    stockId = it.stockId,
                    stockName = it.stockName,
                    marketType = RealtimeMarketType.valueOf(it.marketType),
                    advancedCategory = AdvancedCategory.valueOf(it.advancedCategory),
                    industryType = it.industryType,
                    referencePrice = it.referencePrice,
                    limitUp = it.limitUp,
                    limitDown = it.limitDown,
                    marketOpenTime = it.marketOpenTime,
                    marketCloseTime = it.marketCloseTime
                )
            }
        collector.emit(data)
    }
}
