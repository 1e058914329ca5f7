@file:JvmName("RepoPodcastEpisodeKt")

package com.privovio.publicfeature.datacenter.repository.podcast.data

import com.privovio.backend2.streamingmedia.service.api.podcast.PodcastEpisodeResponseBody

fun PodcastEpisodeResponseBody.toRepoPodcastEpisode(): RepoPodcastEpisode? {
    // Without an id the whole episode maps to null, and its other fields are discarded.
    val id = id ?: return null

    // A missing category list becomes empty. Categories lacking an id are skipped, so three
    // entries with one missing id give two.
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
