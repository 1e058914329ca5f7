package com.privovio.publicfeature.datacenter.repository.podcast.data

/**
 * Every section list is non-null, so a section missing from the response arrives empty.
 */
data class RepoPodcastHome(
    val recentlyEpisodes: List<RepoPodcastEpisode>,
    val recommendEpisodes: List<RepoPodcastEpisode>,
    val moreEpisodes: List<RepoPodcastEpisode>
)
