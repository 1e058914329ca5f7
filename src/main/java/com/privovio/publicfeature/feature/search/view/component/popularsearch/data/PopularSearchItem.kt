package com.privovio.publicfeature.feature.search.view.component.popularsearch.data

import com.privovio.publicfeature.feature.common.model.commodity.CommodityMarketType

/**
 * UI row for one popular search entry, with the market type already in its UI form.
 */
data class PopularSearchItem(
    val stockId: String,
    val stockName: String,
    val marketType: CommodityMarketType,
)
