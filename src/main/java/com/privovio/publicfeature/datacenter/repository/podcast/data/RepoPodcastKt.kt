@file:JvmName("RepoPodcastKt")

package com.privovio.publicfeature.datacenter.repository.podcast.data

import com.privovio.backend2.streamingmedia.service.api.podcast.PodcastResponseBody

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
