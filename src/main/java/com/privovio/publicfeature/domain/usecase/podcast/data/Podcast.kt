/*
 * Converts a repository podcast into the domain Podcast by copying all six fields one to one, with
 * no defaults or checks.
 */
package com.privovio.publicfeature.domain.usecase.podcast.data

import com.privovio.publicfeature.datacenter.repository.podcast.data.RepoPodcast

data class Podcast(
    val trackId: Long,
    val trackName: String?,
    val artistName: String?,
    val imageUrl: String?,
    val description: String?,
    val isFollowed: Boolean?,
)

/**
 * Only trackId is non-null in the domain type, so any other missing value reaches callers as null.
 */
fun RepoPodcast.toPodcast() =
    Podcast(
        trackId = this.trackId,
        trackName = this.trackName,
        artistName = this.artistName,
        imageUrl = this.imageUrl,
        description = this.description,
        isFollowed = this.isFollowed,
    )
