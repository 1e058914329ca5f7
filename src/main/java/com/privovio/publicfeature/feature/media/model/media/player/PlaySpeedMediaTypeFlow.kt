/*
 * Maps each upstream media model to its media type, emitting once per upstream value and only
 * while this flow is collected.
 */
package com.privovio.publicfeature.feature.media.model.media.player

import com.privovio.publicfeature.feature.media.model.media.MediaModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PlaySpeedMediaTypeFlow(
    private val upstream: Flow<MediaModel?>
) : Flow<MediaModel.MediaType?> {
    override suspend fun collect(collector: FlowCollector<MediaModel.MediaType?>) {
        upstream.collect { mediaModel ->
            val type = mediaModel?.mediaType
            // A null model yields null, and a repeated type is emitted again rather than filtered
            // out.
            collector.emit(type)
        }
    }
}
