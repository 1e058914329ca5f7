/*
 * Declares the contract a playback engine meets: it loads one item together with its playlist,
 * takes suspending transport commands, and reports back through an event flow and a play speed
 * state flow.
 */
package com.privovio.publicfeature.feature.media.model.media.player

import com.privovio.publicfeature.feature.media.model.media.MediaModel
import com.privovio.publicfeature.feature.media.model.media.MediaPlaySpeed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface MediaPlayerEngine {
    val events: Flow<MediaPlayerEvent>
    val playSpeed: StateFlow<MediaPlaySpeed>
    /**
     * A fixed list read by SupportedPlaySpeedsFlowMapCollector from the audio and video engines,
     * chosen by media type.
     */
    val supportedSpeeds: List<MediaPlaySpeed>

    suspend fun load(media: MediaModel, playlist: List<MediaModel>)
    suspend fun pause()
    suspend fun resume()
    suspend fun stop()
    suspend fun seekTo(seconds: Int)
    suspend fun setSpeed(speed: MediaPlaySpeed): Boolean
}
