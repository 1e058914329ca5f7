/*
 * Sealed set of every input the video detail screen can report, from taps and speed-sheet changes
 * to player binding, seeking and player errors. Inputs with no payload are singleton data objects;
 * the others carry only the values needed to act on them.
 */
package com.privovio.publicfeature.feature.media.view.video.detail.data

import com.privovio.publicfeature.feature.media.model.media.MediaModel
import com.privovio.publicfeature.feature.media.model.media.MediaPlaySpeed
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

sealed class VideoDetailUiAction {
    /**
     * Hands over the player object itself rather than any value read from it.
     */
    data class BindYouTubePlayer(val youTubePlayer: YouTubePlayer) : VideoDetailUiAction()
    data object ClickBack : VideoDetailUiAction()
    data object ClickExpandAiSummary : VideoDetailUiAction()
    data class ClickStockOpinion(val stockId: String, val stockName: String) : VideoDetailUiAction()
    data class ClickRecommendedMedia(val media: MediaModel) : VideoDetailUiAction()
    data class ClickChannel(val media: MediaModel) : VideoDetailUiAction()
    data object ClickPlayPause : VideoDetailUiAction()
    data object ClickRewind : VideoDetailUiAction()
    data object ClickForward : VideoDetailUiAction()
    data class ClickFullScreen(val isLandscape: Boolean) : VideoDetailUiAction()
    data object ClickSpeedSheet : VideoDetailUiAction()
    data object DismissSpeedSheet : VideoDetailUiAction()
    data class SelectSpeed(val speed: MediaPlaySpeed) : VideoDetailUiAction()
    data object ClickPlayerArea : VideoDetailUiAction()
    /**
     * The position is a whole number of seconds, so sub-second positions cannot be expressed.
     */
    data class Seek(val seconds: Long) : VideoDetailUiAction()
    /**
     * Wraps the library's PlayerError value unchanged.
     */
    data class ReportPlayerError(val error: PlayerConstants.PlayerError) : VideoDetailUiAction()
}
