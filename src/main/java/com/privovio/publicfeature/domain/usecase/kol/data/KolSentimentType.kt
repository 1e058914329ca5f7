/*
 * Defines four singleton sentiment kinds for the use-case layer and maps each repository sentiment
 * value onto the matching kind, one to one.
 */
package com.privovio.publicfeature.domain.usecase.kol.data

import com.privovio.publicfeature.datacenter.repository.kol.data.RepoKolSentiment

sealed class KolSentimentType {

    data object Bullish : KolSentimentType()

    data object Bearish : KolSentimentType()

    data object Neutral : KolSentimentType()

    data object Unknown : KolSentimentType()
}

/**
 * With no else branch, this when compiles only while it covers every RepoKolSentiment case, and
 * Unknown stays Unknown rather than becoming Neutral.
 */
fun RepoKolSentiment.toUseCaseSentimentType(): KolSentimentType {
    return when (this) {
        RepoKolSentiment.Bullish -> KolSentimentType.Bullish
        RepoKolSentiment.Bearish -> KolSentimentType.Bearish
        RepoKolSentiment.Neutral -> KolSentimentType.Neutral
        RepoKolSentiment.Unknown -> KolSentimentType.Unknown
    }
}
