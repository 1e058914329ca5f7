package com.privovio.publicfeature.feature.common.view.stockkolopinion.data

import com.privovio.publicfeature.domain.usecase.kol.data.KolSentimentType

/**
 * A view state relate to sentiment type .
 */
sealed class StockKolSentimentType {
    /**
     * sentiment is bullish
     */
    data object Bullish : StockKolSentimentType()

    /**
     * sentiment is bearish
     */
    data object Bearish : StockKolSentimentType()

    /**
     * sentiment is neutral
     */
    data object Neutral : StockKolSentimentType()

    /**
     * sentiment unknown
     */
    data object Unknown : StockKolSentimentType()
}

/**
 * Convert from [KolSentimentType] to [StockKolSentimentType].
 */
fun KolSentimentType.toUiKolSentimentType(): StockKolSentimentType {
    // With no else branch, a new KolSentimentType won't compile until it is mapped here. Unknown
    // stays Unknown and is not folded into Neutral.
    return when (this) {
        KolSentimentType.Bullish -> StockKolSentimentType.Bullish
        KolSentimentType.Bearish -> StockKolSentimentType.Bearish
        KolSentimentType.Neutral -> StockKolSentimentType.Neutral
        KolSentimentType.Unknown -> StockKolSentimentType.Unknown
    }
}
