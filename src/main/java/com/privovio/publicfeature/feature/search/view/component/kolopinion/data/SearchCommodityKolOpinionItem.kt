/*
 * Holds a stock's id and name together with its StockKolOpinionSummary as one item.
 */
package com.privovio.publicfeature.feature.search.view.component.kolopinion.data

import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolOpinionSummary

data class SearchCommodityKolOpinionItem(
    val stockId: String,
    val stockName: String,
    val summary: StockKolOpinionSummary
)
