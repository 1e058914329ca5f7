/*
 * Lists every request the podcast detail screen can issue as subtypes of one sealed class, so a
 * `when` over them can be exhaustive. Requests that carry arguments are data classes; those
 * without arguments are data objects.
 */
package com.privovio.publicfeature.feature.media.view.podcast.detail.data

import com.privovio.publicfeature.feature.media.model.media.MediaModel
import com.privovio.publicfeature.feature.media.model.media.MediaPlaySpeed

sealed class PodcastDetailUiRequest {

    data class FetchData(
        val trackId: Long,
        val episodeId: Long
    ) : PodcastDetailUiRequest()

    data object TogglePlayPause : PodcastDetailUiRequest()

    data class SeekTo(
        val seconds: Long
    ) : PodcastDetailUiRequest()

    data class SetSpeed(
        val speed: MediaPlaySpeed
    ) : PodcastDetailUiRequest()

    data class SwitchEpisode(
        val media: MediaModel
    ) : PodcastDetailUiRequest()

    /**
     * Rewind and Forward carry no step size, so whoever handles them chooses how far to move.
     */
    data object Rewind : PodcastDetailUiRequest()

    data object Forward : PodcastDetailUiRequest()

    data object ToggleFollow : PodcastDetailUiRequest()

    data object ExpandAiSummary : PodcastDetailUiRequest()

    data object LeaveToMiniPlayer : PodcastDetailUiRequest()

    data class SetDialogState(
        val state: PodcastDetailDialogState
    ) : PodcastDetailUiRequest()
}
