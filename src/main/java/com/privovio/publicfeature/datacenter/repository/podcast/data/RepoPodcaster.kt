/*
 * Maps a podcaster response into a repository podcaster, copying the nullable fields as they are
 * and converting its episode list.
 */
package com.privovio.publicfeature.datacenter.repository.podcast.data

import com.privovio.backend2.streamingmedia.service.api.podcast.PodcasterResponseBody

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

/**
 * Returns null when trackId is null, because the elvis return leaves the function before the
 * constructor runs. A null episode list becomes empty, and episodes that convert to null are
 * dropped.
 */
fun PodcasterResponseBody.toRepoPodcaster(): RepoPodcaster? {
    return RepoPodcaster(
        trackId = trackId ?: return null,
        trackName = trackName,
        artistName = artistName,
        imageUrl = imageUrl,
        description = description,
        pubDate = pubDate,
        followerCount = followerCount,
        isFollowed = isFollowed,
        episodes = episodes?.mapNotNull { it.toRepoPodcastEpisode() } ?: listOf()
    )
}
