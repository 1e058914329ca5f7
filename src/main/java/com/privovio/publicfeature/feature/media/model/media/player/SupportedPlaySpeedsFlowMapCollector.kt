/*
 * Turns each incoming media type into the matching engine's supported speeds and emits that list
 * downstream, one list per upstream value.
 */
package com.privovio.publicfeature.feature.media.model.media.player

import com.privovio.publicfeature.feature.media.model.media.MediaModel
import com.privovio.publicfeature.feature.media.model.media.MediaPlaySpeed

import kotlinx.coroutines.flow.FlowCollector

internal class SupportedPlaySpeedsFlowMapCollector<T>(
    private val collector: FlowCollector<List<MediaPlaySpeed>>,
    private val core: MediaPlayerCore
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast is unchecked; an upstream value of any other type fails here with
        // ClassCastException.
        val type = value as MediaModel.MediaType?
        val speeds = when(type) {
            // With no media type, the audio engine's speeds are used, the same as for AUDIO.
            null -> core.audioEngine.supportedSpeeds
            // The when has no else, so null, VIDEO and AUDIO must cover every value.
            MediaModel.MediaType.VIDEO -> core.videoEngine.supportedSpeeds
            MediaModel.MediaType.AUDIO -> core.audioEngine.supportedSpeeds
        }
        collector.emit(speeds)
    }
}
