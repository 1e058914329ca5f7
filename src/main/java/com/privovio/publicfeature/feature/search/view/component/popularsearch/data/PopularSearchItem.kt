/*
 * Defines the display row for a popular search entry and maps a domain PopularStock to it,
 * converting the market type through CommodityMarketType.
 */
package com.privovio.publicfeature.feature.search.view.component.popularsearch.data

import com.privovio.publicfeature.domain.usecase.stock.popular.data.PopularStock
import com.privovio.publicfeature.feature.common.model.commodity.CommodityMarketType

data class PopularSearchItem(
    val stockId: String,
    val stockName: String,
    val marketType: CommodityMarketType,
)

/**
 * Copies the id and name unchanged; only the market type is translated into its UI form.
 */
fun PopularStock.toUiPopularSearchItem(): PopularSearchItem {
    return PopularSearchItem(
        stockId = this.stockId,
        stockName = this.stockName,
        marketType = CommodityMarketType.toUiMarketType(marketType),
    )
}
