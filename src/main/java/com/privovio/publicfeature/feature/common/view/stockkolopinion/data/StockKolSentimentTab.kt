/*
 * Defines the four sentiment filter tabs and maps each one to the string used as its event
 * parameter.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion.data

sealed class StockKolSentimentTab {
    /**
     * 全部
     */
    data object All : StockKolSentimentTab()

    /**
     * 看多
     */
    data object Bullish : StockKolSentimentTab()

    /**
     * 中立
     */
    data object Neutral : StockKolSentimentTab()

    /**
     * 看空
     */
    data object Bearish : StockKolSentimentTab()

    /**
     * The getter builds a new list on each read, in the order All, Bullish, Neutral, Bearish.
     */
    companion object {
        /**
         * All sentiment type.
         */
        val all: List<StockKolSentimentTab>
            get() = listOf(All, Bullish, Neutral, Bearish)
    }
}

/**
 * Bearish yields "conservative" and Bullish yields "positive", not their own names. The `when` has
 * no else, so a new tab must add its string here.
 */
fun StockKolSentimentTab.getEventParam(): String {
    return when (this) {
        StockKolSentimentTab.All -> "all"
        StockKolSentimentTab.Bearish -> "conservative"
        StockKolSentimentTab.Bullish -> "positive"
        StockKolSentimentTab.Neutral -> "neutral"
    }
}
