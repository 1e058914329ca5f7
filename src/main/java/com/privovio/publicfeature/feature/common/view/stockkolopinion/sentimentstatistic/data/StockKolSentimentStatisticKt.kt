@file:JvmName("StockKolSentimentStatisticKt")

package com.privovio.publicfeature.feature.common.view.stockkolopinion.sentimentstatistic.data

import com.privovio.publicfeature.domain.usecase.kol.data.KolStockSentiment

/**
 * Copies each field one to one, so a null ratio or count stays null and nothing is rescaled.
 */
internal fun KolStockSentiment.toUiKolSentimentStatistic(): StockKolSentimentStatistic {
    return StockKolSentimentStatistic(
        bullishRatio = bullishRatio,
        bearishRatio = bearishRatio,
        neutralRatio = neutralRatio,
        totalCount = totalCount
    )
}
