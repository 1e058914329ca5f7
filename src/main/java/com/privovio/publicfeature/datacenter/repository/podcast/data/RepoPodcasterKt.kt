@file:JvmName("RepoPodcasterKt")

package com.privovio.publicfeature.datacenter.repository.podcast.data

import com.privovio.backend2.streamingmedia.service.api.podcast.PodcasterResponseBody

/**
 * Returns null without a trackId. A null episodes list becomes empty, and episodes that fail
 * conversion are dropped.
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
