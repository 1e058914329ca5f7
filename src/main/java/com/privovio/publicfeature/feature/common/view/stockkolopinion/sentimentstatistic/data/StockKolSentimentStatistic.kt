package com.privovio.publicfeature.feature.common.view.stockkolopinion.sentimentstatistic.data

/**
 * 作多/作空 佔比
 */
data class StockKolSentimentStatistic(
    val bullishRatio: Int? = null,
    val bearishRatio: Int? = null,
    val neutralRatio : Int? = null,
    val totalCount: Int? = null
)
