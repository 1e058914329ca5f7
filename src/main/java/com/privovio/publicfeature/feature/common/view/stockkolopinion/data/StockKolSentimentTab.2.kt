package com.privovio.publicfeature.feature.common.view.stockkolopinion.data

/**
 * Bearish is sent as "conservative", not "bearish". With no else branch, a new tab won't compile
 * until it has a string.
 */
fun StockKolSentimentTab.getEventParam(): String {
    return when (this) {
        StockKolSentimentTab.All -> "all"
        StockKolSentimentTab.Bearish -> "conservative"
        StockKolSentimentTab.Bullish -> "positive"
        StockKolSentimentTab.Neutral -> "neutral"
    }
}
