package com.privovio.publicfeature.domain.usecase.podcast.data

/**
 * Only trackId and episodes are non-null; every other field may be absent.
 */
data class Podcaster(
    val trackId: Long,
    val trackName: String?,
    val artistName: String?,
    val imageUrl: String?,
    val description: String?,
    val pubDate: Long?,
    val followerCount: Long?,
    val isFollowed: Boolean?,
    val episodes: List<PodcastEpisode>
)
