/*
 * Defines the sentiment categories used on the repository side and maps the service's sentiment
 * enum onto them. Any input the mapper does not recognise, including null, becomes Unknown rather
 * than failing. getAll supplies every category, which callers can use to iterate over all
 * sentiments.
 */
package com.privovio.publicfeature.datacenter.repository.kol.data

import com.privovio.backend2.kolyoutubesummary.service.api.common.AudioSummarySentiment

/**
 * 情緒
 */
sealed class RepoKolSentiment {
    /**
     * 未知
     */
    data object Unknown: RepoKolSentiment()

    /**
     * 多頭
     */
    data object Bullish: RepoKolSentiment()

    /**
     * 中立
     */
    data object Neutral: RepoKolSentiment()

    /**
     * 空頭
     */
    data object Bearish: RepoKolSentiment()

    companion object {
        /**
         * @return 所有情緒
         */
        fun getAll(): List<RepoKolSentiment> {
            // Unknown is listed first; if a caller renders groups in list order, that group comes
            // before the three real directions.
            return listOf(
                Unknown,
                Bullish,
                Neutral,
                Bearish,
            )
        }
    }
}

/**
 * The extension is declared on the nullable type, so callers can pass a missing sentiment field
 * directly without checking it first.
 */
fun AudioSummarySentiment?.toRepoKolSentiment(): RepoKolSentiment {
    return when(this) {
        AudioSummarySentiment.BULLISH -> RepoKolSentiment.Bullish
        AudioSummarySentiment.NEUTRAL -> RepoKolSentiment.Neutral
        AudioSummarySentiment.BEARISH -> RepoKolSentiment.Bearish
        else -> RepoKolSentiment.Unknown
    }
}
