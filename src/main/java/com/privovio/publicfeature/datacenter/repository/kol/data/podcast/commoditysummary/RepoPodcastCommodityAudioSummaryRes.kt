package com.privovio.publicfeature.datacenter.repository.kol.data.podcast.commoditysummary

/**
 * Response from api
 */
data class RepoPodcastCommodityAudioSummaryRes(
    val commodityId: String,
    val audioSummaries: List<RepoPodcastCommodityAudioSummary>
)
