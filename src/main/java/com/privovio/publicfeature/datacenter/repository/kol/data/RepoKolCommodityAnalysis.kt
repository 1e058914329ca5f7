/*
 * Holds one commodity's opinion and sentiment, and converts the service's key analysis into it,
 * dropping entries that lack a commodity key.
 */
package com.privovio.publicfeature.datacenter.repository.kol.data

import com.privovio.backend2.kolyoutubesummary.service.api.common.CommKeyAnalysis

/**
 * 個股建議
 *
 * @property commodityId 標的id
 * @property opinion 評析
 * @property sentiment 情緒
 */
data class RepoKolCommodityAnalysis(
    val commodityId: String,
    val opinion: String?,
    val sentiment: RepoKolSentiment
)

/**
 * Returns null when commKey is null, so callers can drop keyless entries with mapNotNull.
 */
fun CommKeyAnalysis.toRepoCommodityAnalysis(): RepoKolCommodityAnalysis? {
    /**
     * The labelled lambda lets the missing-key check exit with null from inside the constructor
     * call instead of building a partial object.
     */
    val convert: (CommKeyAnalysis) -> RepoKolCommodityAnalysis? = convert@{
        RepoKolCommodityAnalysis(
            commodityId = commKey ?: return@convert null,
            opinion = opinion,
            sentiment = sentiment.toRepoKolSentiment()
        )
    }

    /**
     * Example: commKey "2330" with a null sentiment gives an analysis whose sentiment is Unknown.
     */
    return convert.invoke(this)
}
