/*
 * Display data for one podcast channel; every field has a default, so construction needs no
 * arguments.
 */
package com.privovio.publicfeature.feature.media.view.podcast.detail.data

data class PodcastChannelUiModel(
    val trackId: Long = 0L,
    val name: String = "",
    val iconUrl: String = "",
    val isFollowed: Boolean = false
)
