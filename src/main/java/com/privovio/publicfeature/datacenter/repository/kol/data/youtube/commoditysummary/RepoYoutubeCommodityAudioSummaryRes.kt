package com.privovio.publicfeature.datacenter.repository.kol.data.youtube.commoditysummary

/**
 * Non-paged counterpart of the paged result; commodityId is "" when the response has no commKey.
 */
data class RepoYoutubeCommodityAudioSummaryRes(
    val commodityId: String,
    val audioSummaries: List<RepoYoutubeCommodityAudioSummary>
)
