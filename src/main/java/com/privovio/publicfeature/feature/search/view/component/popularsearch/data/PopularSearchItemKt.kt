@file:JvmName("PopularSearchItemKt")

package com.privovio.publicfeature.feature.search.view.component.popularsearch.data

import com.privovio.publicfeature.domain.usecase.stock.popular.data.PopularStock
import com.privovio.publicfeature.feature.common.model.commodity.CommodityMarketType

/**
 * Maps a domain popular stock to its UI item. Id and name pass through unchanged; only the market
 * type is converted.
 */
fun PopularStock.toUiPopularSearchItem(): PopularSearchItem {
    return PopularSearchItem(
        stockId = this.stockId,
        stockName = this.stockName,
        marketType = CommodityMarketType.toUiMarketType(marketType),
    )
}
