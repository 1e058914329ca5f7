package com.privovio.publicfeature.datacenter.repository.kol.data.podcast.commoditysummary

/**
 * Podcast commodity summary request parameters.
 */
data class RepoPodcastCommoditySummaryRequest(
    val commodityId: String,
    val kolId: Long
)
