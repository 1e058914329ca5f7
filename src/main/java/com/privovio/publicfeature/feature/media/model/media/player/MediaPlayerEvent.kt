/*
 * Defines the closed set of events an engine emits on its events flow; because the interface is
 * sealed, a when over these events can be exhaustive without an else branch.
 */
package com.privovio.publicfeature.feature.media.model.media.player

import com.privovio.publicfeature.feature.media.model.media.MediaModel
import com.privovio.publicfeature.feature.media.model.media.MediaState

sealed interface MediaPlayerEvent {
    data class StateChanged(
        val state: MediaState
    ) : MediaPlayerEvent

    data class PlayingToggled(
        val state: MediaState
    ) : MediaPlayerEvent

    data class ItemTransitioned(
        val media: MediaModel
    ) : MediaPlayerEvent

    /**
     * Position arrives as Long seconds, while seekTo takes Int seconds.
     */
    data class PositionChanged(
        val seconds: Long
    ) : MediaPlayerEvent

    /**
     * Carries no data, so one shared instance stands for every completion.
     */
    data object Completed : MediaPlayerEvent
}
