package com.privovio.publicfeature.datacenter.repository.podcast.data

/**
 * id is non-null because categories without an id are dropped during mapping.
 */
data class RepoPodcastCategory(
    val id: Int,
    val name: String?,
    val image: String?
)
