package com.privovio.publicfeature.domain.usecase.kol.data

sealed class KolSentimentType {

    data object Bullish : KolSentimentType()

    data object Bearish : KolSentimentType()

    data object Neutral : KolSentimentType()

    /**
     * Mapped from RepoKolSentiment.Unknown, so consumers must handle it alongside the three real
     * sentiments.
     */
    data object Unknown : KolSentimentType()
}
