package com.privovio.publicfeature.datacenter.repository.kol.data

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
