/*
 * Builds the domain episode from its repository form, converting the nested podcast, categories
 * and playing record through their own mappers so callers see only domain types.
 */
package com.privovio.publicfeature.domain.usecase.podcast.data

import com.privovio.publicfeature.datacenter.repository.podcast.data.RepoPodcastEpisode

data class PodcastEpisode(
    val id: Long,
    val title: String?,
    val description: String?,
    val audioUrl: String?,
    val pubDate: Long?,
    val seconds: Long?,
    val views: Long?,
    val podcast: Podcast?,
    val categories: List<PodcastCategory>,
    val playingRecord: PlayingRecord? = null,
)

/**
 * A null podcast or playing record stays null, while categories is always a list, empty when the
 * source list is empty.
 */
fun RepoPodcastEpisode.toPodcastEpisode() =
    PodcastEpisode(
        id = this.id,
        title = this.title,
        description = this.description,
        audioUrl = this.audioUrl,
        pubDate = this.pubDate,
        seconds = this.seconds,
        views = this.views,
        podcast = this.podcast?.toPodcast(),
        categories = this.categories.map { it.toPodcastCategory() },
        playingRecord = this.playingRecord?.toPlayingRecord()
    )
