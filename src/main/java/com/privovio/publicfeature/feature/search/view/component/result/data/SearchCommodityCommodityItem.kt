/*
 * Defines the UI row for one commodity search result and a mapping back to the domain
 * SearchCommodity. The row adds two UI-only flags to the domain fields, and the mapping converts
 * the market type.
 */
package com.privovio.publicfeature.feature.search.view.component.result.data

import com.privovio.publicfeature.domain.usecase.search.data.SearchCommodity
import com.privovio.publicfeature.feature.common.model.commodity.CommodityMarketType

data class SearchCommodityCommodityItem(
    /**
     * 股票代碼
     */
    val stockId: String,
    /**
     * 股票名稱
     */
    val stockName: String,
    /**
     * 股票市場類型
     */
    val marketType: CommodityMarketType,
    /**
     * 相似程度
     */
    val similarity: Int,
    /**
     * 是否為熱門
     */
    val isHot: Boolean,
    /**
     * 熱門股排名
     */
    val hotRank: Int,
    /**
     * 是否可加入自訂清單
     */
    val canAddToCustomGroup: Boolean,
    /**
     * 是否可以點擊 Item
     */
    val canClickItem: Boolean = true
)

/**
 * Copies only the six domain fields, so canAddToCustomGroup and canClickItem are dropped and lost
 * in a round trip.
 */
fun SearchCommodityCommodityItem.toDomainSearchCommodityItem(): SearchCommodity {
    return SearchCommodity(
        commodityId = stockId,
        commodityName = stockName,
        marketType = CommodityMarketType.toDomainMarketType(marketType),
        similarity = similarity,
        isHot = isHot,
        hotRank = hotRank
    )
}
