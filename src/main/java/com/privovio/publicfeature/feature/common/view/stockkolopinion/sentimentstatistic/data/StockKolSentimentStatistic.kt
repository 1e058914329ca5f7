/*
 * Holds nullable bullish, bearish and neutral ratios plus a total count, and maps the domain
 * sentiment into it field by field.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion.sentimentstatistic.data

import com.privovio.publicfeature.domain.usecase.kol.data.KolStockSentiment

/**
 * 作多/作空 佔比
 */
data class StockKolSentimentStatistic(
    val bullishRatio: Int? = null,
    val bearishRatio: Int? = null,
    val neutralRatio : Int? = null,
    val totalCount: Int? = null
)

/**
 * Passes all four values through unchanged, with no rescaling or null defaulting here.
 */
internal fun KolStockSentiment.toUiKolSentimentStatistic(): StockKolSentimentStatistic {
    return StockKolSentimentStatistic(
        bullishRatio = bullishRatio,
        bearishRatio = bearishRatio,
        neutralRatio = neutralRatio,
        totalCount = totalCount
    )
}
