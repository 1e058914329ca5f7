package com.privovio.publicfeature.datacenter.repository.kol.data.podcast.kol

/**
 * podcastKolList is non-null. A missing source list arrives here as an empty list.
 */
data class RepoPodcastKolRes(
    val podcastKolList: List<RepoPodcastKol>
)
