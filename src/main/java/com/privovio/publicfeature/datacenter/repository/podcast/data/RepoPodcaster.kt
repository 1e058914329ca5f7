package com.privovio.publicfeature.datacenter.repository.podcast.data

/**
 * Same fields as RepoPodcast, plus an episodes list that is never null.
 */
data class RepoPodcaster(
    val trackId: Long,
    val trackName: String?,
    val artistName: String?,
    val imageUrl: String?,
    val description: String?,
    val pubDate: Long?,
    val followerCount: Long?,
    val isFollowed: Boolean?,
    val episodes: List<RepoPodcastEpisode>
)
