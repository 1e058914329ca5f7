package com.privovio.publicfeature.feature.media.view.video.detail.data

import com.privovio.publicfeature.feature.media.model.media.MediaModel
import com.privovio.publicfeature.feature.media.model.media.MediaPlaySpeed
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

/**
 * Video detail screen UI scheme
 *
 */
sealed class VideoDetailUiRequest {

    /**
     * Fetch content
     *
     * @property contentId content id
     * @property mediaType media type
     */
    data class FetchData(
        val contentId: String,
        val mediaType: MediaModel.MediaType
    ) : VideoDetailUiRequest()

    /**
     * Switch media
     *
     * @property media media
     */
    data class SwitchMedia(val media: MediaModel) : VideoDetailUiRequest()

    /**
     * Bind you tube player
     *
     * @property youTubePlayer you tube player
     */
    data class BindYouTubePlayer(val youTubePlayer: YouTubePlayer) : VideoDetailUiRequest()

    /**
     * Set full screen
     *
     * @property value true for full screen, false otherwise.
     */
    data class SetFullScreen(val value: Boolean): VideoDetailUiRequest()

    /**
     * Toggle play pause
     *
     */
    data object TogglePlayPause : VideoDetailUiRequest()


    /**
     * Seek to
     *
     * @property seconds specific time.
     */
    data class SeekTo(val seconds: Long): VideoDetailUiRequest()

    /**
     * Rewind
     *
     */
    data object Rewind: VideoDetailUiRequest()

    /**
     * Forward
     *
     */
    data object Forward: VideoDetailUiRequest()

    /**
     * Set speed
     *
     * @property speed custom play speed.
     */
    data class SetSpeed(val speed: MediaPlaySpeed): VideoDetailUiRequest()

    /**
     * Report player error
     *
     * @property error player error state
     */
    data class ReportPlayerError(val error: PlayerConstants.PlayerError): VideoDetailUiRequest()

    /**
     * Showed dialog states
     *
     * @property state [VideoDetailDialogState]
     */
    data class SetDialogState(val state: VideoDetailDialogState): VideoDetailUiRequest()

    /**
     * Leave to mini player
     *
     */
    data object LeaveToMiniPlayer: VideoDetailUiRequest()

    /**
     * Expand ai summary
     *
     */
    data object ExpandAiSummary: VideoDetailUiRequest()

    /**
     * Toggle control visibility
     *
     */
    data object ToggleControlVisibility: VideoDetailUiRequest()
}
