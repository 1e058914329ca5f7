/*
 * Gives read-only access to player state through custom getters that return the flows held by the
 * shared MediaPlayerCore. Collectors therefore observe the same streams that the playback and
 * visibility controllers change. Only currentMedia and activityPlayerState are typed as StateFlow,
 * so only they expose a current value without collecting.
 */
package com.privovio.publicfeature.feature.media.model.media.player

import com.privovio.publicfeature.feature.media.model.media.MediaActivityPlayerState
import com.privovio.publicfeature.feature.media.model.media.MediaCurrentSecond
import com.privovio.publicfeature.feature.media.model.media.MediaMiniPlayerState
import com.privovio.publicfeature.feature.media.model.media.MediaModel
import com.privovio.publicfeature.feature.media.model.media.MediaPlaySpeed
import com.privovio.publicfeature.feature.media.model.media.MediaState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * 提供播放器各種狀態的 Flow。
 */
class MediaPlayerStateRouter(
    private val mediaPlayerCore: MediaPlayerCore
) {
    val mediaState: Flow<MediaState> get() = mediaPlayerCore.currentMediaState
    val currentMedia: StateFlow<MediaModel?> get() = mediaPlayerCore.currentMedia
    val mediaList: Flow<List<MediaModel>> get() = mediaPlayerCore.mediaList
    val playSpeed: Flow<MediaPlaySpeed> get() = mediaPlayerCore.playSpeedFlow
    val supportedPlaySpeeds: Flow<List<MediaPlaySpeed>> get() = mediaPlayerCore.supportedPlaySpeedsFlow
    /**
     * Unlike the other properties, this calls a core function on every read, so each access may
     * return a new Flow instance.
     */
    val currentSecond: Flow<MediaCurrentSecond> get() = mediaPlayerCore.getCurrentSecondFlow()
    val miniPlayerState: Flow<MediaMiniPlayerState> get() = mediaPlayerCore.miniPlayerState
    val activityPlayerState: StateFlow<MediaActivityPlayerState> get() = mediaPlayerCore.activityPlayerState
}
