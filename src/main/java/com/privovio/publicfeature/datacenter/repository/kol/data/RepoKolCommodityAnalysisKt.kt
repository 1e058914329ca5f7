package com.privovio.publicfeature.datacenter.repository.kol.data

import com.privovio.backend2.kolyoutubesummary.service.api.common.CommKeyAnalysis

/**
 * Returns null when commKey is null; the labelled lambda lets the elvis return abandon
 * construction.
 */
fun CommKeyAnalysis.toRepoCommodityAnalysis(): RepoKolCommodityAnalysis? {
    val convert: (CommKeyAnalysis) -> RepoKolCommodityAnalysis? = convert@{
        RepoKolCommodityAnalysis(
            commodityId = commKey ?: return@convert null,
            opinion = opinion,
            sentiment = sentiment.toRepoKolSentiment()
        )
    }

    return convert.invoke(this)
}
