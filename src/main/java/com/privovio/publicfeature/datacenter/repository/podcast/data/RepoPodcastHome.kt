/*
 * Converts a podcast home response into a repository model whose three episode lists are never
 * null.
 */
package com.privovio.publicfeature.datacenter.repository.podcast.data

import com.privovio.backend2.streamingmedia.service.api.podcast.PodcastHomeResponseBody

data class RepoPodcastHome(
    val recentlyEpisodes: List<RepoPodcastEpisode>,
    val recommendEpisodes: List<RepoPodcastEpisode>,
    val moreEpisodes: List<RepoPodcastEpisode>
)

fun PodcastHomeResponseBody.toRepoPodcastHome(): RepoPodcastHome {
    /**
     * A null list becomes empty, and mapNotNull drops episodes that convert to null, so three
     * entries with one failed conversion give two. The next two lines follow the same rule.
     */
    val recentlyEpisodes = recentlyEpisodes?.mapNotNull { it.toRepoPodcastEpisode() } ?: listOf()
    val recommendEpisodes = recommendEpisodes?.mapNotNull { it.toRepoPodcastEpisode() } ?: listOf()
    val moreEpisodes = moreEpisodes?.mapNotNull { it.toRepoPodcastEpisode() } ?: listOf()
    return RepoPodcastHome(
        recentlyEpisodes = recentlyEpisodes,
        recommendEpisodes = recommendEpisodes,
        moreEpisodes = moreEpisodes
    )
}
