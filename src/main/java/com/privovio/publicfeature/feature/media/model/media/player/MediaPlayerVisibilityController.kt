/*
 * Sets the mini player and activity player display states by passing each value to the shared
 * MediaPlayerCore, whose flows MediaPlayerStateRouter exposes.
 */
package com.privovio.publicfeature.feature.media.model.media.player

import com.privovio.publicfeature.feature.media.model.media.MediaActivityPlayerState
import com.privovio.publicfeature.feature.media.model.media.MediaMiniPlayerState

/**
 * 控制 miniPlayer 與 activityPlayer 顯示狀態。
 */
class MediaPlayerVisibilityController(
    private val mediaPlayerCore: MediaPlayerCore
) {
    suspend fun updateMiniPlayerState(state: MediaMiniPlayerState) {
        mediaPlayerCore.setMiniPlayerState(state)
    }

    suspend fun updateActivityPlayerState(state: MediaActivityPlayerState) {
        mediaPlayerCore.setActivityPlayerState(state)
    }
}
