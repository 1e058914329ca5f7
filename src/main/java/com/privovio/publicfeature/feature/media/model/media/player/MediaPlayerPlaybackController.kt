/*
 * Gives callers playback commands and view binding while forwarding each call unchanged to the
 * shared MediaPlayerCore, so all player state stays in the core and this class holds none. The
 * bind methods attach a Media3 PlayerView, a PlayerControlView or a YouTube player to the core.
 * The suspending methods start an item with its list, move to the next or previous item, and
 * pause, resume, stop, rewind, forward or seek, each by awaiting the matching core call.
 */
package com.privovio.publicfeature.feature.media.model.media.player

import androidx.media3.ui.PlayerControlView
import androidx.media3.ui.PlayerView

import com.privovio.publicfeature.feature.media.model.media.MediaModel
import com.privovio.publicfeature.feature.media.model.media.MediaPlaySpeed
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

/**
 * 控制媒體實際播放行為與 UI 綁定。
 */
class MediaPlayerPlaybackController(
    private val mediaPlayerCore: MediaPlayerCore
) {
    fun bindToPlayerView(playerView: PlayerView) {
        mediaPlayerCore.bindToPlayerView(playerView)
    }

    fun bindToPlayerControlView(playerControlView: PlayerControlView) {
        mediaPlayerCore.bindToPlayerControlView(playerControlView)
    }

    fun bindYoutubePlayer(youTubePlayer: YouTubePlayer) {
        mediaPlayerCore.bindYoutubePlayer(youTubePlayer)
    }

    suspend fun playNext() {
        mediaPlayerCore.playNext()
    }

    suspend fun playPrevious() {
        mediaPlayerCore.playPrevious()
    }

    /**
     * The item and its list go to the core together; no copy of either is kept here.
     */
    suspend fun playMedia(media: MediaModel, list: List<MediaModel>) {
        mediaPlayerCore.playMedia(media, list)
    }

    suspend fun pause() {
        mediaPlayerCore.pause()
    }

    suspend fun stop() {
        mediaPlayerCore.stop()
    }

    suspend fun rewind() {
        mediaPlayerCore.rewind()
    }

    suspend fun forward() {
        mediaPlayerCore.forward()
    }

    suspend fun resume() {
        mediaPlayerCore.resume()
    }

    /**
     * Seconds reach the core as given, with no range check at this layer.
     */
    suspend fun seekTo(seconds: Int) {
        mediaPlayerCore.seekTo(seconds)
    }

    /**
     * Returns the core's Boolean result unchanged.
     */
    suspend fun setSpeed(speed: MediaPlaySpeed): Boolean {
        return mediaPlayerCore.setSpeed(speed)
    }
}
