package com.privovio.publicfeature.feature.media.model.media.player

import com.privovio.publicfeature.feature.media.model.media.MediaModel

/**
 * Collects events for a given [engine] and routes them through [core].
 *
 * Each event is checked against [MediaPlayerCore.currentMediaType]: if it is set and
 * differs from [mediaType], the event is silently ignored.
 */
internal suspend fun collectEngineEvents(
    engine: MediaPlayerEngine,
    core: MediaPlayerCore,
    mediaType: MediaModel.MediaType
) = engine.events.collect { event ->
    val currentType = core.currentMediaType
    // With no current type, events from every engine pass; once a type is set, only the matching
    // engine may change core state.
    if (currentType != null && currentType != mediaType) return@collect
    when (event) {
        is MediaPlayerEvent.StateChanged -> core.mediaStateFlow.emit(event.state)
        is MediaPlayerEvent.PlayingToggled -> core.onPlayingToggled(event.state)
        is MediaPlayerEvent.PositionChanged -> core.onPositionChanged(event.seconds)
        is MediaPlayerEvent.ItemTransitioned -> {
            core.updateCurrentMedia(event.media, true)
            // A new item starts from the beginning
            core.updateCurrentTime(0)
            // Refresh runs last, after the new item and zero position are set.
            core.updateMediaAndPlayList()
        }
        MediaPlayerEvent.Completed -> core.playNext()
    }
}
