/*
 * Defines the closed set of user actions for a podcast detail screen. Actions with no payload are
 * singleton data objects. Actions that carry a media item, a playback speed, a seek value or
 * identifiers are data classes, compared by their fields.
 */
package com.privovio.publicfeature.feature.media.view.podcast.detail.data

import com.privovio.publicfeature.feature.media.model.media.MediaModel
import com.privovio.publicfeature.feature.media.model.media.MediaPlaySpeed

/**
 * Because the class is sealed, a `when` over these actions that covers every subtype is
 * exhaustive, so adding a subtype forces each such `when` to handle it.
 */
sealed class PodcastDetailUiAction {
    data object ClickBack : PodcastDetailUiAction()
    data object ClickFollow : PodcastDetailUiAction()
    data object ClickExpandAiSummary : PodcastDetailUiAction()
    data object ClickPlayPause : PodcastDetailUiAction()
    data object ClickRewind : PodcastDetailUiAction()
    data object ClickForward : PodcastDetailUiAction()
    data object ClickSpeedSheet : PodcastDetailUiAction()
    data object DismissSpeedSheet : PodcastDetailUiAction()
    data class ClickShare(val media: MediaModel) : PodcastDetailUiAction()
    data class SelectSpeed(val speed: MediaPlaySpeed) : PodcastDetailUiAction()
    data class Seek(val seconds: Long) : PodcastDetailUiAction()
    data class ClickPodcaster(val trackId: Long, val trackName: String) : PodcastDetailUiAction()
    data class ClickStockOpinion(val stockId: String, val stockName: String) : PodcastDetailUiAction()
    data class ClickEpisodeDescription(val media: MediaModel) : PodcastDetailUiAction()
    data class ClickRecommendedMedia(val media: MediaModel) : PodcastDetailUiAction()
}
