package com.privovio.publicfeature.datacenter.repository.kol.data

import com.privovio.backend2.kolyoutubesummary.service.api.common.AudioSummarySentiment

fun AudioSummarySentiment?.toRepoKolSentiment(): RepoKolSentiment {
    // A null receiver and any other AudioSummarySentiment value both map to Unknown.
    return when(this) {
        AudioSummarySentiment.BULLISH -> RepoKolSentiment.Bullish
        AudioSummarySentiment.NEUTRAL -> RepoKolSentiment.Neutral
        AudioSummarySentiment.BEARISH -> RepoKolSentiment.Bearish
        else -> RepoKolSentiment.Unknown
    }
}
