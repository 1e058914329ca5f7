/*
 * Maps a flow of nullable media types to a flow of supported speed lists without flow operators.
 * Each collect starts a new collection of the source and wraps the downstream collector, so every
 * upstream type yields exactly one list.
 */
package com.privovio.publicfeature.feature.media.model.media.player

import com.privovio.publicfeature.feature.media.model.media.MediaModel
import com.privovio.publicfeature.feature.media.model.media.MediaPlaySpeed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SupportedPlaySpeedsFlowMap(
    private val flow: Flow<MediaModel.MediaType?>,
    private val core: MediaPlayerCore
) : Flow<List<MediaPlaySpeed>> {
    override suspend fun collect(collector: FlowCollector<List<MediaPlaySpeed>>) {
        // Cold: nothing upstream runs until this is collected.
        flow.collect(SupportedPlaySpeedsFlowMapCollector(collector, core))
    }
}
