package com.privovio.publicfeature.datacenter.repository.kol.data.podcast.summary

/**
 * Request for getting tw kol summary
 *
 * @param podcastId 查詢的 Podcast ID
 */
data class RepoPodcastSummaryRequest(
    val podcastId: Long
)
