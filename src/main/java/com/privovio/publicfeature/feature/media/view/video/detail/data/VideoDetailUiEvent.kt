/*
 * Sealed set of one-off outcomes the video detail screen surfaces: an unavailable video with its
 * cause, or a player error.
 */
package com.privovio.publicfeature.feature.media.view.video.detail.data

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants

sealed class VideoDetailUiEvent {
    data class VideoNotAvailable(val throwable: Throwable) : VideoDetailUiEvent()
    data class PlaybackError(val error: PlayerConstants.PlayerError) : VideoDetailUiEvent()
}
