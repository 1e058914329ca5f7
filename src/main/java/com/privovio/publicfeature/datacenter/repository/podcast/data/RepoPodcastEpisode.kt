package com.privovio.publicfeature.datacenter.repository.podcast.data

/**
 * categories is never null and may be empty. playingRecord defaults to null when omitted.
 */
data class RepoPodcastEpisode(
    val id: Long,
    val title: String?,
    val description: String?,
    val audioUrl: String?,
    val pubDate: Long?,
    val seconds: Long?,
    val views: Long?,
    val podcast: RepoPodcast?,
    val categories: List<RepoPodcastCategory>,
    val playingRecord: RepoPlayingRecord? = null
)
