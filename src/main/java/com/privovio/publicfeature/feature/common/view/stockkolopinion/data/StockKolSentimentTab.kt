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
     * The getter builds a new list on every access, in the fixed order All, Bullish, Neutral,
     * Bearish.
     */
    companion object {
        /**
         * All sentiment type.
         */
        val all: List<StockKolSentimentTab>
            get() = listOf(All, Bullish, Neutral, Bearish)
    }
}
