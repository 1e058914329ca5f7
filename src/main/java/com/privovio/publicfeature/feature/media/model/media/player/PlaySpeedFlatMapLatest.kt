package com.privovio.publicfeature.feature.media.model.media.player

import com.privovio.publicfeature.feature.media.model.media.MediaModel
import com.privovio.publicfeature.feature.media.model.media.MediaPlaySpeed
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Emits the play-speed flow of the engine matching [mediaType]; the audio engine is
 * used when no media type is known.
 */
internal suspend fun MediaPlayerCore.emitPlaySpeed(
    collector: FlowCollector<MediaPlaySpeed>,
    mediaType: MediaModel.MediaType?
) = collector.emitAll(
    when (mediaType) {
        // Before any media is known, speed follows the audio engine, so collectors still get a
        // value instead of waiting.
        null -> audioEngine.playSpeed
        MediaModel.MediaType.VIDEO -> videoEngine.playSpeed
        MediaModel.MediaType.AUDIO -> audioEngine.playSpeed
    }
)
