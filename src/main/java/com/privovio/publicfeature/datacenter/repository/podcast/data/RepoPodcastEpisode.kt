/*
 * Maps a backend episode response to a repository episode, reusing the podcast, category and
 * playing-record mappers for nested values.
 */
package com.privovio.publicfeature.datacenter.repository.podcast.data

import com.privovio.backend2.streamingmedia.service.api.podcast.PodcastEpisodeResponseBody

data class RepoPodcastEpisode(
    val id: Long,
    val title: String?,
    val description: String?,
    val audioUrl: String?,
    val pubDate: Long?,
    val seconds: Long?,
    val views: Long?,
    val podcast: RepoPodcast?,
    val categories: List<RepoPodcastCategory>,
    val playingRecord: RepoPlayingRecord? = null
)

fun PodcastEpisodeResponseBody.toRepoPodcastEpisode(): RepoPodcastEpisode? {
    /**
     * An episode without an id maps to null.
     */
    val id = id ?: return null

    return RepoPodcastEpisode(
        id = id,
        title = title,
        description = description,
        audioUrl = audioUrl,
        pubDate = pubDate,
        seconds = seconds,
        views = views,
        podcast = podcast?.toRepoPodcast(),
        categories = categories?.mapNotNull { it.toRepoPodcastCategory() } ?: emptyList(),
        playingRecord = playingRecord?.toRepoPlayingRecord()
    )
}
