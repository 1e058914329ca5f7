@file:JvmName("SearchCommodityCommodityItemKt")

package com.privovio.publicfeature.feature.search.view.component.result.data

import com.privovio.publicfeature.domain.usecase.search.data.SearchCommodity
import com.privovio.publicfeature.feature.common.model.commodity.CommodityMarketType

/**
 * canAddToCustomGroup and canClickItem are dropped here; only identity, market, similarity and hot
 * fields reach SearchCommodity.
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
