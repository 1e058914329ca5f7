/*
 * Holds one popular stock's identifier, display name and market type as a value.
 */
package com.privovio.publicfeature.domain.usecase.stock.popular.data

import com.privovio.publicfeature.domain.model.commodity.markettype.CommodityMarketType

data class PopularStock(
    val stockId: String,
    val stockName: String,
    val marketType: CommodityMarketType
)
