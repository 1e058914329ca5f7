package com.privovio.publicfeature.datacenter.repository.podcast.data

import com.privovio.backend2.streamingmedia.service.api.podcast.PodcastResponseBody

/**
 * Only trackId is required. It is the id that followPodcaster and unfollowPodcaster take.
 * trackId is the only required field; every other value may be null.
 */
data class RepoPodcast(
    val trackId: Long,
    val trackName: String?,
    val artistName: String?,
    val imageUrl: String?,
    val description: String?,
    val pubDate: Long?,
    val followerCount: Long?,
    val isFollowed: Boolean?
)

/**
 * Returns null when trackId is missing; every other field passes through as is, nulls included.
 */
fun PodcastResponseBody.toRepoPodcast(): RepoPodcast? {
    return RepoPodcast(
        trackId = trackId ?: return null,
        trackName = trackName,
        artistName = artistName,
        imageUrl = imageUrl,
        description = description,
        pubDate = pubDate,
        followerCount = followerCount,
        isFollowed = isFollowed
    )
}
