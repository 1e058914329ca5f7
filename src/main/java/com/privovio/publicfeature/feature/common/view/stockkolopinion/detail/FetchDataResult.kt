/*
 * Holds one finished detail fetch: the stock id and name, the built chart and summary rows, and
 * the KOL name and thumbnail taken from the trend data.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion.detail

import com.privovio.publicfeature.domain.usecase.kol.data.KolTrendOpinionData
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolChartWithSentimentData
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolSummaryItemType

internal class FetchDataResult(
    val stockId: String,
    val stockName: String,
    trendOpinionData: KolTrendOpinionData,
    val chartWithSentimentData: StockKolChartWithSentimentData,
    val summaryItems: List<StockKolSummaryItemType>
) {

    /**
     * Read once at construction, because trendOpinionData is only a constructor parameter and is
     * not kept as a field.
     */
    val kolName = trendOpinionData.kolName

    val thumbnailMediumUrl = trendOpinionData.thumbnailMediumUrl
}
