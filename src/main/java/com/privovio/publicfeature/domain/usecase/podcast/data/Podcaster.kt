/*
 * Converts a repository-layer podcaster record into the domain Podcaster model, copying fields
 * unchanged and converting each episode through toPodcastEpisode.
 */
package com.privovio.publicfeature.domain.usecase.podcast.data

import com.privovio.publicfeature.datacenter.repository.podcast.data.RepoPodcaster

/**
 * Only trackId and episodes are non-null; other fields keep whatever nulls the repository
 * supplied.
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

/**
 * Episode order is preserved, and an empty source list maps to an empty list.
 */
fun RepoPodcaster.toPodcaster(): Podcaster {
    return Podcaster(
        trackId = this.trackId,
        trackName = this.trackName,
        artistName = this.artistName,
        imageUrl = this.imageUrl,
        description = this.description,
        pubDate = this.pubDate,
        followerCount = this.followerCount,
        isFollowed = this.isFollowed,
        episodes = this.episodes.map { it.toPodcastEpisode() }
    )
}
