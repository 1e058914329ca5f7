package com.privovio.publicfeature.datacenter.repository.podcast.data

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
